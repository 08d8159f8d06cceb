package com.drasato.llxue.chat.domain;

import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.my.model.PersonInfo;

import java.util.ArrayList;

/**
 * Group detail response: the group, its creator and its members.
 */
public class GroupMembersDto extends BaseResponse {
    public GroupMembers respObject;

    public class GroupMembers {
        public Group group;
        public PersonInfo groupCreate;
        public ArrayList<PersonInfo> users;
    }
}
