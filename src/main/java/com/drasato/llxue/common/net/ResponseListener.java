/*
 * Receives events for each request, tagged with the caller's requestCode so one listener can tell
 * several requests apart.
 */
package com.drasato.llxue.common.net;

public interface ResponseListener<T extends BaseResponse> {

    void onResponseStart(int requestCode);

    void onResponseLoading(int requestCode, long total, long current, boolean isUploading);

    void onResponseSuccess(int requestCode, T response, String content);

    void onResponseFailure(int requestCode, String error);
}
