/*
 * Turns raw reply text into a typed response, chosen by task id, and hands it to the listener. Ids
 * 6, 7 and 8 map to the events category, channel list and channel detail types. Any other id is
 * parsed as a plain BaseResponse. Failures are forwarded unchanged.
 */
package com.drasato.llxue.discover.specialcolumn.response;

import com.drasato.llxue.common.net.ApiClient;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.discover.model.ChannelDetailDto;
import com.drasato.llxue.discover.model.ChannelDto;
import com.drasato.llxue.discover.model.SpecialEventsCategoryDto;

public class SpecialColumnResponseHandler extends ApiClient<BaseResponse>{
	@Override
	public void onResponseFailure(int taskId, String msg,
			ResponseListener<BaseResponse> listener) {
		if (listener != null) {
			listener.onResponseFailure(taskId, msg);
		}
	}

	@Override
	public void onResponseSuccess(int taskId, String content,
			ResponseListener<BaseResponse> listener) {
		// With a null listener, both success and failure replies are dropped without being parsed.
		if (listener != null) {
			switch (taskId) {
			case 6:
				SpecialEventsCategoryDto dto1 = BaseResponse.get(SpecialEventsCategoryDto.class, content);
				listener.onResponseSuccess(taskId, dto1, content);
				break;
			case 7:
				ChannelDto dto7 = BaseResponse.get(ChannelDto.class, content);
				listener.onResponseSuccess(taskId, dto7, content);
				break;
			case 8:
				// SpecialColumnDetailActivity uses id 8 and casts the result to ChannelDetailDto,
				// so this mapping and that cast must change together.
				ChannelDetailDto dto8 = BaseResponse.get(ChannelDetailDto.class, content);
				listener.onResponseSuccess(taskId, dto8, content);
				break;
			default:
				BaseResponse resp = BaseResponse.get(BaseResponse.class, content);
				listener.onResponseSuccess(taskId, resp, content);
				break;
			}
		}
	}
}
