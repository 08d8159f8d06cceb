/*
 * Contact picker for forwarding a message. Picking a contact opens an AlertDialog screen asking
 * for confirmation. Confirming finishes the open chat screen and opens a chat with that contact,
 * passing the message id under "forward_msg_id".
 */
package com.drasato.llxue.chat.activity;

import android.content.Intent;
import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.chat.domain.User;

public class ForwardMessageActivity extends PickContactNoCheckboxActivity {

	private User toUser;
	private String forward_msg_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		forward_msg_id = getIntent().getStringExtra("forward_msg_id");
	}

	@Override
	protected void confirmForward(int position) {
		toUser = contactAdapter.getUser(position);
		final Intent intent = new Intent(this, AlertDialog.class);
		intent.putExtra("cancel", true);
		intent.putExtra("titleIsCancel", true);
		intent.putExtra("msg", getString(R.string.confirm_forward_to, toUser.getUsername()));
		// onActivityResult does not check this request code, so any RESULT_OK result leads to the
		// forward.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// 发送消息 跳转到聊天界面
			try {
				// Any exception while closing the existing chat screen is swallowed, so the new
				// chat still opens.
				ChatActivity.activityInstance.finish();
			}catch(Exception e) {
				
			}
			
			Intent intent = new Intent(this, ChatActivity.class);
			// Without a picked contact, nothing is started and this screen stays open.
			if(toUser == null)
				return;
			intent.putExtra("userId", toUser.getUsername());
			intent.putExtra("forward_msg_id",forward_msg_id);
			startActivity(intent);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
