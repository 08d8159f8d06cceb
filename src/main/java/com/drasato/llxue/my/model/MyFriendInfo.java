package com.drasato.llxue.my.model;

import java.io.Serializable;

/**
 * One friend in a friend list.
 */
public class MyFriendInfo implements Serializable {
    public String uuid;
    public String userId;
    public String userName;
    public String userPhoto;
}
