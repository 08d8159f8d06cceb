/*
 * Carries a chosen entry's id, name and type plus a list of ids; the constructor stores schoolId
 * as id.
 */
package com.drasato.llxue.event;

import java.util.List;

public class ChooseEvent extends BaseEvent{
    public String id;
    public String name;
    public int type;
    public List<String> ids;

    public ChooseEvent(String schoolId, String name, int type, List<String> ids) {
        this.type = type;
        this.id = schoolId;
        this.name = name;
        this.ids=ids;
    }

}
