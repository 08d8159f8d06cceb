package com.drasato.llxue.main.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.a.a.d.f;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.common.net.ApiClient;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.main.model.MessageCountDto;

/**
 * Asks the server for the counts of new posts and contents each time it is started, and
 * broadcasts them to the tabs as "com.drasato.llxue.main.service.msgcount".
 */
public class LLXueService extends Service {
    public static final String ACTION_MSG_COUNT = "com.drasato.llxue.main.service.msgcount";

    private final ApiClient<MessageCountDto> client = new ApiClient<MessageCountDto>() {
        @Override
        public void onResponseSuccess(int requestCode, String content, ResponseListener<MessageCountDto> l) {
            MessageCountDto counts = null;
            try {
                counts = BaseResponse.get(MessageCountDto.class, content);
            } catch (RuntimeException e) {
            }
            Intent intent = new Intent(ACTION_MSG_COUNT);
            // A reply without counts (an error or a body that is not JSON) goes out as none, which
            // clears the notice dots.
            intent.putExtra("msgCountObj", counts == null || counts.respObject == null ? null : counts);
            sendBroadcast(intent);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        client.postRequest(ApiUrls.MESSAGE_COUNT_URL, new f(), 0, null, this);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
