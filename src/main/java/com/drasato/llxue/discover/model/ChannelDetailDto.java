/*
 * Response wrapper whose respObject holds a single channel content entry, found under content as a
 * ChannelDetailItem.
 */
package com.drasato.llxue.discover.model;

import com.drasato.llxue.common.net.BaseResponse;

/**
 * 栏目详情
 * 
 */
public class ChannelDetailDto extends BaseResponse {
	public ChannelDetail respObject;

	public class ChannelDetail {
		public ChannelDetailItem content;
	}
}
