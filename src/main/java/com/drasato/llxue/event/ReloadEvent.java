/*
 * A data-less event subtype; it relies on the default constructor.
 */
package com.drasato.llxue.event;

public class ReloadEvent extends BaseEvent {
}
