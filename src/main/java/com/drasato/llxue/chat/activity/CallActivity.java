package com.drasato.llxue.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;

/**
 * A voice or video call with the peer ("username"): the screen names the peer and hangs up. The
 * call device and the call server are not rebuilt, so no sound or picture flows.
 */
public abstract class CallActivity extends BaseActivity implements View.OnClickListener {
    TextView peerText;
    TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_call);
        peerText = (TextView) findViewById(R.id.tv_nick);
        stateText = (TextView) findViewById(R.id.tv_call_state);
        String peer = getIntent().getStringExtra("username");
        peerText.setText(peer == null ? "" : peer);
        stateText.setText(getIntent().getBooleanExtra("isComingCall", false)
                ? R.string.chat_call_incoming : R.string.chat_call_connecting);
        findViewById(R.id.btn_hangup_call).setOnClickListener(this);
        setCalling(true);
    }

    /** Marks on the chat helper whether this kind of call is going on. */
    abstract void setCalling(boolean calling);

    @Override
    public void onClick(View v) {
        try {
            EMChatManager.getInstance().endCall();
        } catch (Exception e) {
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        setCalling(false);
        super.onDestroy();
    }
}
