/*
 * Carries one user id, taken from the constructor's userId argument.
 */
package com.drasato.llxue.event;

public class UserIdEvent extends BaseEvent {
    public String id;

    public UserIdEvent(String userId) {
        this.id = userId;
    }
}
