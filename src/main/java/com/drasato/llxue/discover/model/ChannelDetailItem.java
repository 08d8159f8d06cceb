/*
 * Serializable record of one channel content entry. Every field, including counts, flags and
 * times, is kept as a String, so callers parse numbers or flags themselves. Being Serializable,
 * the whole entry can be put into an Intent or Bundle.
 */
package com.drasato.llxue.discover.model;

import java.io.Serializable;

/**
 * 栏目详情项目
 * 
 */
public class ChannelDetailItem implements Serializable {

	public String updateId;
	public String isDefault;
	public String contentTime;
	public String updateTime;
	public String contentAddress;
	public String count;
	public String parentId;
	public String isCheck;
	public String content;
	public String isTop;
	public String contentImageURL;
	public String isHeadline;
	public String updateName;
	public String uuid;
	public String status;
	public String title;
	public String contentIntro;
	public String createId;
	public String parentName;
	public String createTime;
	public String createName;
}
