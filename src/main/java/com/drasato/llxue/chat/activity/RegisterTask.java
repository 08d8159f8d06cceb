/*
 * Creates a chat account on the server with the given user name and password. It runs off the UI
 * thread, and the dialog and toasts are handled on the UI thread afterwards. A null error means
 * success: the registered toast shows and the screen ends. Otherwise the failed text plus the
 * SDK's message is shown and the screen stays open for another try.
 */
package com.drasato.llxue.chat.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.exceptions.EaseMobException;
import com.drasato.llxue.R;

/**
 * Creates the chat account; on success the screen ends, otherwise the reason is shown.
 */
class RegisterTask implements Runnable {
    final RegisterActivity activity;
    final String username;
    final String password;
    final ProgressDialog dialog;

    RegisterTask(RegisterActivity activity, String username, String password, ProgressDialog dialog) {
        this.activity = activity;
        this.username = username;
        this.password = password;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // It stays null unless the server call throws, so null is what tells success from failure
        // below.
        String error = null;
        try {
            EMChatManager.getInstance().createAccountOnServer(username, password);
        } catch (EaseMobException e) {
            error = e.getMessage();
        }
        final String failure = error;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed first on both paths, so it never outlives the request.
                dialog.dismiss();
                if (failure == null) {
                    Toast.makeText(activity, R.string.chat_registered, Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    // Example: a failed prefix of "Register failed: " and an SDK message of "user
                    // already exist" show together as one toast.
                    Toast.makeText(activity, activity.getString(R.string.chat_register_failed) + failure, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
