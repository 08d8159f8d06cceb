/*
 * Sets the shared isVideoCalling flag through CallActivity's setCalling hook.
 */
package com.drasato.llxue.chat.activity;

import com.drasato.llxue.chat.sdk.helper.AppContext;

/**
 * The video call screen.
 */
public class VideoCallActivity extends CallActivity {
    @Override
    void setCalling(boolean calling) {
        AppContext.getInstance().isVideoCalling = calling;
    }
}
