package com.drasato.llxue.chat.domain;

import java.io.Serializable;

/**
 * A chat group of the app server. groupNo is also the chat SDK's group id.
 */
public class Group implements Serializable {
    public String uuid;
    /** 群号 */
    public String groupNo;
    /** 群名称 */
    public String groupName;
    /** 群描述 */
    public String descscription;
    /** 群主 uuid */
    public String createId;
    /** 群头像 */
    public String groupPhoto;
    /** 群人数 */
    public int userCount;
    /** 当前用户是否在群中 */
    public boolean inGroup;
}
