/*
 * One content entry inside a channel, with every field held as a String; ChannelItemFragment lists
 * these and opens the detail screen by uuid.
 */
package com.drasato.llxue.discover.model;

/**
 * 专栏项目
 * 
 */
public class ChannelItem {

	public String count;
	public String channelName;
	public String updateName;
	public String uuid;
	public String updateTime;
	public String createName;
	public String contentAddress;
	public String title;
	public String createTime;
	public String contentImageURL;
	public String contentTime;
	public String contentIntro;
}
