/*
 * One home channel block: a name, a template number, and the ads whose list order decides which
 * picture slot each one fills.
 */
package com.drasato.llxue.home.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道广告
 */
public class IndexChannelItem {

    public String channelName; // 频道名称
    public int channelTemplate; // 频道模板

    public List<IndexAdvertisementItem> channelContent; // 模板里面需要的图

    public IndexChannelItem() {
        channelContent = new ArrayList<IndexAdvertisementItem>();
    }
}
