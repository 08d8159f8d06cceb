/*
 * An event with no fields, told apart from other events only by its class.
 */
package com.drasato.llxue.event;

public class BackEvent extends BaseEvent {
    public BackEvent() {
    }
}
