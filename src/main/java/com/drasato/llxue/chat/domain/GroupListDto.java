package com.drasato.llxue.chat.domain;

import com.drasato.llxue.common.net.BaseResponse;

import java.util.List;

/**
 * Group list response: one page of the groups of a school or topic.
 */
public class GroupListDto extends BaseResponse {
    public GroupList respObject;

    public class GroupList {
        public List<Group> groups;
    }
}
