/*
 * Root type of the app's event objects; it carries no data itself.
 */
package com.drasato.llxue.event;

public class BaseEvent {
    public BaseEvent() {
    }
}
