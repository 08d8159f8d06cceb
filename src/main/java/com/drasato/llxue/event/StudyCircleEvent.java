/*
 * Pairs an integer type with a StudyCircleItem; both are public and set by the constructor.
 */
package com.drasato.llxue.event;

import com.drasato.llxue.studycircle.model.StudyCircleItem;

public class StudyCircleEvent extends BaseEvent {
    public int type;
    public StudyCircleItem item;

    public StudyCircleEvent(int type, StudyCircleItem item) {
        this.type = type;
        this.item = item;
    }
}
