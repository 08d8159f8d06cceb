package com.drasato.llxue.event;

import com.drasato.llxue.my.model.MyFriendInfo;
import com.drasato.llxue.search.model.SearchResultItem;
import com.drasato.llxue.topic.model.Topic;

import java.util.List;

/**
 * A pick handed to the publish screen: type 0 images, 1 an @friend, 2 a topic, 3 a school.
 */
public class FriendSelectEvent extends BaseEvent {

    public int type;
    public List<String> images;
    public MyFriendInfo friendInfo;
    public Topic topic;
    public SearchResultItem school;

    public FriendSelectEvent(int type, List<String> images, MyFriendInfo friendInfo, Topic topic,
            SearchResultItem school) {
        this.type = type;
        this.images = images;
        this.friendInfo = friendInfo;
        this.topic = topic;
        this.school = school;
    }
}
