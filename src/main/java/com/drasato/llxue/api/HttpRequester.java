/*
 * Turns each raw reply from ApiClient into a typed BaseResponse and hands it to the listener,
 * choosing the DTO class by task id. Failures pass straight through with the raw content. A null
 * listener makes both callbacks do nothing, so no parsing happens either.
 */
package com.drasato.llxue.api;

import com.drasato.llxue.common.net.ApiClient;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.model.UserPhotoDto;
import com.drasato.llxue.search.model.SearchResultDto;

/**
 * The account area's requester: parses each reply by task id into the DTO its callers cast to.
 */
public class HttpRequester extends ApiClient<BaseResponse> {

    @Override
    public void onResponseFailure(int taskId, String content, ResponseListener<BaseResponse> listener) {
        if (listener != null) {
            listener.onResponseFailure(taskId, content);
        }
    }

    @Override
    public void onResponseSuccess(int taskId, String content, ResponseListener<BaseResponse> listener) {
        if (listener != null) {
            // Task ids without a case here are parsed as a plain BaseResponse. A new request whose
            // screen casts the result to a richer DTO therefore needs its id added to this switch.
            switch (taskId) {
                case 0://头像
                    listener.onResponseSuccess(taskId, BaseResponse.get(UserPhotoDto.class, content), content);
                    break;
                case 9://登录
                case 11://注册
                case 13://修改用户信息
                    listener.onResponseSuccess(taskId, BaseResponse.get(LoginUserDto.class, content), content);
                    break;
                case 17://学校列表
                    listener.onResponseSuccess(taskId, BaseResponse.get(SearchResultDto.class, content), content);
                    break;
                default:
                    listener.onResponseSuccess(taskId, BaseResponse.get(BaseResponse.class, content), content);
                    break;
            }
        }
    }
}
