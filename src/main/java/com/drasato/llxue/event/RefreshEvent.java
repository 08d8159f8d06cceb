/*
 * A data-less event subtype whose class alone signals a refresh.
 */
package com.drasato.llxue.event;

public class RefreshEvent extends BaseEvent {
    public RefreshEvent() {
    }
}
