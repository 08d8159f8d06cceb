/*
 * An event with no fields, identified only by its class type.
 */
package com.drasato.llxue.event;

public class ClearEvent extends BaseEvent {
    public ClearEvent() {
    }
}
