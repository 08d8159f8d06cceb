/*
 * Turns the raw result text of a request into a typed response and hands it to the listener.
 * Request type 2 is parsed as SearchResultDto and every other type as a plain BaseResponse. Both
 * success and failure do nothing when no listener is given. The listener receives the parsed
 * object together with the original result string.
 */
package com.drasato.llxue.search.callback;

import com.drasato.llxue.common.net.ApiClient;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.search.model.SearchResultDto;

public class SearchResponseHandler extends ApiClient<BaseResponse> {

    @Override
    public void onResponseFailure(int requestType ,String result, ResponseListener<BaseResponse>  listener){
        if (listener != null) {
            listener.onResponseFailure(requestType, result);
        }
    }

    @Override
    public void onResponseSuccess(int requestType,String result, ResponseListener<BaseResponse>  listener) {
        if (listener != null) {
            switch (requestType) {
                case 2:
                    // The cast depends on BaseResponse.get returning an instance of the class it
                    // is given. A new request type needing its own DTO needs its own case here;
                    // otherwise it falls to the default branch.
                    SearchResultDto response = (SearchResultDto) BaseResponse.get(SearchResultDto.class, result);
                    listener.onResponseSuccess(requestType, response, result);
                    break;
                default:
                    BaseResponse dto = BaseResponse.get(BaseResponse.class, result);
                    listener.onResponseSuccess(requestType, dto, result);
                    break;
            }

        }
    }
}
