/*
 * Response body for the home channel request, adding to BaseResponse a respObject that holds
 * carousel ads, channel blocks, two topic lists and two event-category lists. IndexChannelCallback
 * builds it from the reply text when the status code is 1.
 */
package com.drasato.llxue.home.model;

import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.discover.model.SpecialEventCatetoryItem;
import com.drasato.llxue.topic.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class IndexChannelDto extends BaseResponse {

    public IndexChannel respObject;

    /**
     * Non-static inner class, so each instance belongs to an enclosing IndexChannelDto.
     */
    public class IndexChannel {

        public List<IndexAdvertisementItem> looopMedias;
        public List<IndexChannelItem> mediaList;

        public List<Topic> hotTopics;
        public List<Topic> userTopics;
        public List<SpecialEventCatetoryItem> hd;
        public List<SpecialEventCatetoryItem> zl;

        /**
         * Every list starts empty, so code that reads a newly built object finds lists rather than
         * null.
         */
        public IndexChannel() {
            looopMedias = new ArrayList<IndexAdvertisementItem>();
            mediaList = new ArrayList<IndexChannelItem>();
            hotTopics = new ArrayList<Topic>();
            userTopics = new ArrayList<Topic>();
            hd = new ArrayList<SpecialEventCatetoryItem>();
            zl = new ArrayList<SpecialEventCatetoryItem>();
        }
    }
}
