package com.drasato.llxue.my.model;

import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.topic.model.Topic;

import java.io.Serializable;
import java.util.List;

/**
 * A user's profile. sex: 0 unknown, 2 female, else male. isFriend is seen from the asking user.
 */
public class PersonInfo implements Serializable {
    public String uuid;
    public String userName;
    public String userPhoto;
    public String birthday;
    public String address;
    public String hometown;
    public String intro;
    public int level;
    public int sex;
    public boolean isFriend;
    public List<StudyCircleItem> blogs;
    public List<Topic> topics;
    public List<MyFriendInfo> friends;
}
