// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: the SDK's start. init opens
// the local chat store; events wait until the app says it is ready (setAppInited).
package com.easemob.chat;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.util.PathUtil;

public class EMChat {
    private static final EMChat instance = new EMChat();
    String appkey;
    boolean appInited;

    public static EMChat getInstance() {
        return instance;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void init(Context context) {
        appInited = false;
        ChatStore.store.load(context);
        PathUtil.getInstance().init(context);
        EMChatManager.getInstance().reset();
        EMContactManager.getInstance().setContactListener(null);
    }

    /** The app's listeners are in place: messages and contact events that waited for the signed-in user go out now. */
    public void setAppInited() {
        appInited = true;
        EMChatManager.getInstance().deliverWaiting();
        EMContactManager.getInstance().deliverEvents();
    }

    /** Logs go to the chat server, which is not rebuilt here: the upload always fails. */
    public void uploadLog(EMCallBack callback) {
        callback.onError(-1, "no log server");
    }
}
