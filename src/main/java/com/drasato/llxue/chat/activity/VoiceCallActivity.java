/*
 * Sets the shared isVoiceCalling flag through CallActivity's setCalling hook.
 */
package com.drasato.llxue.chat.activity;

import com.drasato.llxue.chat.sdk.helper.AppContext;

/**
 * The voice call screen.
 */
public class VoiceCallActivity extends CallActivity {
    @Override
    void setCalling(boolean calling) {
        AppContext.getInstance().isVoiceCalling = calling;
    }
}
