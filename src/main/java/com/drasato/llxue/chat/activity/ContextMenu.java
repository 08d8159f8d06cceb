/*
 * Activity for a single message row that reads the row position and message type from its
 * launching intent. It hides the copy button for any type other than text. Any button sets a
 * result code naming the action and echoes the position back, so the caller knows which row is
 * meant. A touch that no view takes finishes it without setting a result.
 */
package com.drasato.llxue.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.easemob.chat.EMMessage;
import com.drasato.llxue.R;

/**
 * The menu of one message row ("position"): copy (text only), delete and forward. The choice comes
 * back as the result code (ChatActivity.RESULT_CODE_*), with the position.
 */
public class ContextMenu extends Activity implements View.OnClickListener {
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_context_menu);
        // -1 when the extra is missing; it is passed back unchanged.
        position = getIntent().getIntExtra("position", -1);
        int type = getIntent().getIntExtra("type", -1);
        View copy = findViewById(R.id.copy);
        // The type arrives as the enum's ordinal, so it is compared with TXT.ordinal().
        copy.setVisibility(type == EMMessage.Type.TXT.ordinal() ? View.VISIBLE : View.GONE);
        copy.setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.forward).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any id other than copy or delete is treated as forward.
        int code = v.getId() == R.id.copy ? ChatActivity.RESULT_CODE_COPY
                : v.getId() == R.id.delete ? ChatActivity.RESULT_CODE_DELETE : ChatActivity.RESULT_CODE_FORWARD;
        setResult(code, new Intent().putExtra("position", position));
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
