/*
 * Turns raw JSON from ApiClient callbacks into response objects and hands them to the caller's
 * listener. Failures pass the raw string straight through, while successes are parsed according to
 * their request tag before delivery.
 */
package com.drasato.llxue.compare.response;

import com.drasato.llxue.common.net.ApiClient;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.compare.model.SchoolInfoDto;

/**
 * 学校信息接口调用，回调解析
 */
public class SchoolInfoResponseHandler extends ApiClient<BaseResponse> {

	@Override
	public void onResponseFailure(int requestTag, String jsonResponse,
			ResponseListener<BaseResponse> listener) {
		if (listener != null) {
			listener.onResponseFailure(requestTag, jsonResponse);
		}
	}

	@Override
	public void onResponseSuccess(int requestTag, String jsonResponse,
			ResponseListener<BaseResponse> listener) {
		if (listener != null) {
			// Tag 3, the school-info request, parses into SchoolInfoDto so respObject is
			// available; any other tag gets a plain BaseResponse. The raw JSON goes along in both
			// cases, and nothing is parsed when the listener is null.
			switch (requestTag) {
			case 3:// 学校信息请求
				SchoolInfoDto dto = BaseResponse.get(SchoolInfoDto.class,
						jsonResponse);
				listener.onResponseSuccess(requestTag, dto,
						jsonResponse);
				break;

			default:
				BaseResponse loginResp = BaseResponse.get(BaseResponse.class,
						jsonResponse);
				listener.onResponseSuccess(requestTag, loginResp,
						jsonResponse);
				break;
			}
		}
	}
}
