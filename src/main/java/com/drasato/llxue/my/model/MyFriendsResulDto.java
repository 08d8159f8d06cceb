package com.drasato.llxue.my.model;

import com.drasato.llxue.common.net.BaseResponse;

import java.util.List;

/**
 * A page of a user's friends.
 */
public class MyFriendsResulDto extends BaseResponse {
    public MyFriends respObject;

    public class MyFriends {
        public List<MyFriendInfo> friends;
    }
}
