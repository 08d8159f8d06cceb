/*
 * Response body whose respObject wraps the list of topics in one page.
 */
package com.drasato.llxue.topic.model;

import com.drasato.llxue.common.net.BaseResponse;

import java.util.List;

/**
 * A page of topics.
 */
public class TopicResultDto extends BaseResponse {
    public TopicList respObject;

    public class TopicList {
        public List<Topic> topics;
    }
}
