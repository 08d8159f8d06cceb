package com.drasato.llxue.main.model;

import com.drasato.llxue.common.net.BaseResponse;

import java.io.Serializable;

/**
 * The counts of new things the user has not seen yet, broadcast by LLXueService as "msgCountObj".
 */
public class MessageCountDto extends BaseResponse {
    public MessageCount respObject;

    public static class MessageCount implements Serializable {
        /** 新的校友圈动态 */
        public int newBlogCount;
        /** 好友的新动态 */
        public int newFriendBlogCount;
        /** 新的专栏内容 */
        public int newSCContent;
        /** 新的活动 */
        public int newActivityCount;
    }
}
