/*
 * Passes the replies to choose-school requests on to a listener and converts the body according to
 * the response code. Code 5 is read as a ChooseSchoolDto and every other code as a plain
 * BaseResponse. Failures pass straight through with their code and url.
 */
package com.drasato.llxue.choose.response;

import com.drasato.llxue.choose.model.ChooseSchoolDto;
import com.drasato.llxue.common.net.ApiClient;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;

/**
 * 所有跟选择学校相关的请求都走这里.
 */
public class ChooseResponseHandler extends ApiClient<BaseResponse> {

	@Override
	public void onResponseFailure(int responseCode, String url,
			ResponseListener<BaseResponse> responseListener) {
		// With a null listener, both failure and success are dropped without any effect.
		if (responseListener != null) {
			responseListener.onResponseFailure(responseCode, url);
		}

	}

	@Override
	public void onResponseSuccess(int responseCode, String url,
			ResponseListener<BaseResponse> responseListener) {
		if (responseListener != null) {
			switch (responseCode) {// 转换成特定类型
			case 5: // school count
				// BaseResponse.get receives the target class and the url, and the listener gets
				// the typed result.
				responseListener.onResponseSuccess(responseCode, BaseResponse.get(ChooseSchoolDto.class, url), url);
				break;

			default:
				responseListener.onResponseSuccess(responseCode, BaseResponse.get(BaseResponse.class, url), url);
				break;
			}
		}
	}
}
