/*
 * Turns a raw reply string into the response class that matches its request code, and forwards
 * both the parsed object and the raw string to the listener. Codes 23 to 25 share one list type,
 * and 27, 28, 29 and 33 each have their own type; any other code, such as the comment delete sent
 * under 30, is parsed as a plain BaseResponse. Failures are passed on unchanged, and with a null
 * listener both callbacks do nothing.
 */
package com.drasato.llxue.studycircle.request;

import com.drasato.llxue.common.net.ApiClient;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.studycircle.model.CommentResultDto;
import com.drasato.llxue.studycircle.model.PraisesInfoResultDto;
import com.drasato.llxue.studycircle.model.StudyCircle4PersonResultDto;
import com.drasato.llxue.studycircle.model.StudyCircleDetailResultDto;
import com.drasato.llxue.studycircle.model.StudyCircleResultDto;

/**
 * 动态请求数据回调处理
 */
public class StudyCircleResponseHandler extends ApiClient<BaseResponse> {

    @Override
    public void onResponseFailure(int requestCode, String msg,
            ResponseListener<BaseResponse> listener) {
        if (listener != null) {
            // The message is forwarded as is; nothing is parsed on failure.
            listener.onResponseFailure(requestCode, msg);
        }
    }

    @Override
    public void onResponseSuccess(int requestCode, String resultString,
            ResponseListener<BaseResponse> listener) {
        if (listener != null) {
            // The raw string travels with the parsed object, so callers can parse it again
            // themselves, as both comment screens do for code 33.
            switch (requestCode) {
            case 23:
            case 24:
            case 25:
                // 动态列表
                StudyCircleResultDto resultDto = BaseResponse.get(StudyCircleResultDto.class,
                        resultString);
                listener.onResponseSuccess(requestCode, resultDto, resultString);
                break;
            case 28:
                // 个人动态
                StudyCircle4PersonResultDto resultDto4Person = BaseResponse.get(
                        StudyCircle4PersonResultDto.class, resultString);
                listener.onResponseSuccess(requestCode, resultDto4Person, resultString);
                break;
            case 29:
                // 点赞
                PraisesInfoResultDto praisesInfo = BaseResponse.get(PraisesInfoResultDto.class,
                        resultString);
                listener.onResponseSuccess(requestCode, praisesInfo, resultString);
                break;
            case 33:
                // 评论数据
                CommentResultDto resultDtoComment = BaseResponse.get(CommentResultDto.class,
                        resultString);
                listener.onResponseSuccess(requestCode, resultDtoComment, resultString);
                break;
            case 27:
                // 动态详情
                StudyCircleDetailResultDto resultDetail = BaseResponse.get(
                        StudyCircleDetailResultDto.class, resultString);
                listener.onResponseSuccess(requestCode, resultDetail, resultString);
                break;

            default:
                // Unlisted codes still reach the listener, so callers can read result and errorMsg
                // from the plain BaseResponse.
                listener.onResponseSuccess(requestCode,
                        BaseResponse.get(BaseResponse.class, resultString),
                        resultString);
                break;
            }
        }
    }
}
