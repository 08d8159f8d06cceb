package com.drasato.llxue.chat;

import com.drasato.llxue.chat.sdk.model.SdkEventHandler;

/**
 * The chat helper's event handler; the events themselves go to ChatEventListener.
 */
class DefaultEventHandler implements SdkEventHandler {
    final ChatSdkHelper helper;

    DefaultEventHandler(ChatSdkHelper helper) {
        this.helper = helper;
    }
}
