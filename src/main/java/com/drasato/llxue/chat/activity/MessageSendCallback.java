package com.drasato.llxue.chat.activity;

import com.easemob.EMCallBack;

/**
 * Redraws the chat when a sent message fails, so its fail icon shows.
 */
class MessageSendCallback implements EMCallBack {
    final ChatActivity activity;

    MessageSendCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.refresh();
            }
        });
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
