package com.drasato.llxue.topic.model;

import java.io.Serializable;

/**
 * A topic: topic is its name, memo its description, topicImg its cover.
 */
public class Topic implements Serializable {
    public String uuid;
    public String topic;
    public String memo;
    public String topicImg;
}
