/*
 * Serializable id and name pair; the constructor sets both without checking either.
 */
package com.drasato.llxue.choose.model;

import java.io.Serializable;

public class ChooseItem implements Serializable {
    public String id;
    public String name;

    public ChooseItem(String id,String name) {
        this.id = id;
        this.name = name;
    }

}
