/*
 * Converts raw API replies before handing them to a listener. Task 21 is built through
 * BaseResponse.get with TopicResultDto.class, and every other task as a plain BaseResponse; the
 * raw content is passed along in both cases. Failures are forwarded unchanged, and with a null
 * listener both callbacks do nothing.
 */
package com.drasato.llxue.other.net;

import com.drasato.llxue.common.net.ApiClient;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.topic.model.TopicResultDto;

public class TopicResponseHandler extends ApiClient<BaseResponse> {

    @Override
    public void onResponseFailure(int taskId, String content, ResponseListener<BaseResponse> listener) {
        if (listener != null) {
            listener.onResponseFailure(taskId, content);
        }
    }

    @Override
    public void onResponseSuccess(int taskId, String content, ResponseListener<BaseResponse> listener) {
        if (listener != null) {
            switch (taskId) {
                case 21://专题
                    listener.onResponseSuccess(taskId, BaseResponse.get(TopicResultDto.class, content), content);
                    break;
                default:
                    listener.onResponseSuccess(taskId, BaseResponse.get(BaseResponse.class, content), content);
                    break;
            }
        }
    }
}
