/*
 * Carries a single topic id, set once by the constructor.
 */
package com.drasato.llxue.event;

public class TopicEvent extends BaseEvent {
    public String id;

    public TopicEvent(String id) {
        this.id = id;
    }
}
