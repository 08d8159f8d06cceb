/*
 * Routes network results to a ResponseListener, passing failures through unchanged. For a success,
 * requestType picks the class handed to BaseResponse.get: 18 gives SchoolDetailInfoDto, 4 gives
 * SchoolDetail and any other value a plain BaseResponse. The raw success string goes to the
 * listener along with the built object.
 */
package com.drasato.llxue.detail.callback;

import com.drasato.llxue.common.net.ApiClient;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.detail.model.schooldetailold.SchoolDetailInfoDto;
import com.drasato.llxue.detail.model.schooldetailv1.SchoolDetail;

public class SchoolDetailCallback extends ApiClient<BaseResponse>{

	@Override
	public void onResponseFailure(int requestType, String failureMessage,
			ResponseListener<BaseResponse> listener) {
		// With a null listener both callbacks do nothing, so the result is dropped.
		if (listener != null) {
			listener.onResponseFailure(requestType, failureMessage);
		}
	}

	@Override
	public void onResponseSuccess(int requestType, String successString,
			ResponseListener<BaseResponse> listener) {
		
		if (listener != null) {
			switch (requestType) {
			case 18:
				listener.onResponseSuccess(requestType, BaseResponse.get(SchoolDetailInfoDto.class, successString),successString);
				break;

			case 4://新学校详情接口
				listener.onResponseSuccess(requestType,BaseResponse.get(SchoolDetail.class, successString),successString);
				break;
			default:
				// An unlisted requestType still reaches the listener, only as a base BaseResponse.
				listener.onResponseSuccess(requestType, BaseResponse.get(BaseResponse.class, successString),successString);
				break;
			}
		}
	}

}
