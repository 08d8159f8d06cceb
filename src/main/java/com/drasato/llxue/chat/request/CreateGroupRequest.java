package com.drasato.llxue.chat.request;

import com.drasato.llxue.chat.domain.GroupListDto;
import com.drasato.llxue.chat.domain.GroupMembersDto;
import com.drasato.llxue.common.net.ApiClient;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;

/**
 * Client of the group requests on the app's server: the group list (39) and the group details
 * (45) come back as their DTOs, every other request as a plain BaseResponse.
 */
public class CreateGroupRequest extends ApiClient<BaseResponse> {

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
                case 39:
                    listener.onResponseSuccess(taskId, BaseResponse.get(GroupListDto.class, content), content);
                    break;
                case 45:
                    listener.onResponseSuccess(taskId, BaseResponse.get(GroupMembersDto.class, content), content);
                    break;
                default:
                    listener.onResponseSuccess(taskId, BaseResponse.get(BaseResponse.class, content), content);
                    break;
            }
        }
    }
}
