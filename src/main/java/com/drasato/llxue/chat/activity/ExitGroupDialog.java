/*
 * Confirmation sheet for leaving a group, showing a hint (or the caller's "deleteToast" text)
 * above an exit button. logout returns RESULT_OK. cancel, or any touch that no view consumes,
 * closes the sheet without setting a result.
 */
package com.drasato.llxue.chat.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;

public class ExitGroupDialog extends BaseActivity {
	private TextView textView;
	private Button exitButton;

	public void cancel(View view) {
		finish();
	}

	public void logout(View view) {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_logout_actionsheet);
		textView = (TextView) findViewById(R.id.tv_text);
		exitButton = (Button) findViewById(R.id.btn_exit);
		textView.setText(R.string.exit_group_hint);

		// When present, this text replaces the default hint set just above.
		String deleteToast = getIntent().getStringExtra("deleteToast");
		if (deleteToast != null)
			textView.setText(deleteToast);
		exitButton.setText(R.string.exit_group);

    }

    /**
     * 监听touch事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view handled, so touching outside
        // the buttons closes the sheet.
        finish();
        return true;
    }

}
