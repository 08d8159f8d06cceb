/*
 * Turns the raw reply of the home channel request into a typed response for the caller's listener.
 * A failure is passed on unchanged. On success, status code 1 parses the text as IndexChannelDto
 * and any other code parses it as a plain BaseResponse, and the raw text is passed along in both
 * cases.
 */
package com.drasato.llxue.home.net;

import com.drasato.llxue.common.net.ApiClient;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.home.model.IndexChannelDto;

public class IndexChannelCallback extends ApiClient<BaseResponse> {

    @Override
    public void onResponseFailure(int statusCode, String retMsg, ResponseListener<BaseResponse> listener) {
        // With no listener, the outcome is dropped.
        if (listener != null) {
            listener.onResponseFailure(statusCode, retMsg);
        }
    }

    @Override
    public void onResponseSuccess(int statusCode, String retMsg, ResponseListener<BaseResponse> listener) {
        if (listener != null) {
            // Only code 1 produces an IndexChannelDto, so a listener must check the status code
            // before it casts the body.
            switch (statusCode) {
            case 1:
                listener.onResponseSuccess(statusCode, (IndexChannelDto) BaseResponse.get(IndexChannelDto.class, retMsg), retMsg);
                break;
            default:
                listener.onResponseSuccess(statusCode, BaseResponse.get(BaseResponse.class, retMsg), retMsg);
                break;
            }
        }
    }
}
