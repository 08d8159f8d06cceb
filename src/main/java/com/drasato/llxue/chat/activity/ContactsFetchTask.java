/*
 * Runs the blocking request for the server's robot list as a Runnable, so it can run off the UI
 * thread. It passes either the list or the error code and message to the callback.
 */
package com.drasato.llxue.chat.activity;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

/**
 * Fetches the robots from the chat server and hands them to the callback.
 */
class ContactsFetchTask implements Runnable {
    final RobotsActivity activity;
    final EMValueCallBack<List<EMContact>> callback;

    ContactsFetchTask(RobotsActivity activity, EMValueCallBack<List<EMContact>> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // The callback runs on whichever thread runs this task, so a callback that touches
            // views has to move to the UI thread itself.
            callback.onSuccess(EMChatManager.getInstance().getRobotsFromServer());
        } catch (EaseMobException e) {
            callback.onError(e.getErrorCode(), e.getMessage());
        }
    }
}
