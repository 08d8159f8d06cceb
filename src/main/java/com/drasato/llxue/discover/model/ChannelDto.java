/*
 * Response for the channel content list. respObject holds channelList, and each ChannelItemDto
 * there carries a channel's name, HTML5 link, image URL, uuid and a page of ChannelItem contents.
 * Both lists start empty rather than null when constructed.
 */
package com.drasato.llxue.discover.model;

import com.drasato.llxue.common.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏列表DTO
 * 
 */
public class ChannelDto extends BaseResponse {
	public ChannelsDto respObject;

	public class ChannelsDto {
		public List<ChannelItemDto> channelList = new ArrayList<ChannelDto.ChannelItemDto>();

	}

	/**
	 * 专栏
	 * 
	 */
	public class ChannelItemDto {
		public String channelName;
		public String channelHTML5;
		public List<ChannelItem> contents = new ArrayList<ChannelItem>();
		public String channelImageURL;
		public String uuid;
	}

}
