/*
 * Serializable record for one advertisement picture: rank and status numbers, parent and channel
 * labels, image URLs for each platform, a link target and audit fields.
 */
package com.drasato.llxue.home.model;

import java.io.Serializable;

public class IndexAdvertisementItem implements Serializable {

    public int rankNo;
    public int status;
    public int mediaLocation;

    public String uuid;
    public String parentId;
    public String parentName;
    public String title;
    public String channelTypeId;
    public String channelTypeName;
    public String imgUrlForAndroid;
    public String imgUrlForIos;
    public String linkUrl;

    public String createId;
    public String createTime;
    public String updateId;
    public String updateTime;

}
