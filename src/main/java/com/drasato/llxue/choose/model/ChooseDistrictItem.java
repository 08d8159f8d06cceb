/*
 * Serializable data for one country: an id, a name and an English name, all public Strings with no
 * checks.
 */
package com.drasato.llxue.choose.model;

import java.io.Serializable;

public class ChooseDistrictItem implements Serializable {

    /**
     * id
     */
    public String countryId;
    /**
     * 国家名
     */
    public String name;
    /**
     * 国家英文名
     */
    public String eName;

}
