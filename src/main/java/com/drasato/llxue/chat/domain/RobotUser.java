package com.drasato.llxue.chat.domain;

/**
 * A robot contact, kept apart from the user's contacts.
 */
public class RobotUser extends User {
}
