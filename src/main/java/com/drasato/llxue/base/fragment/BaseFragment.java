/*
 * Gives every fragment screen default ResponseListener and head bar callbacks, so subclasses
 * override only what they use and call super to keep the logging and the dialog closing. The
 * context comes from onAttach and is what showToast uses. The loading dialog is a single field
 * that showProgress replaces and hideProgress closes. The unread count combines the chat SDK's
 * total with its per-conversation counts.
 */
package com.drasato.llxue.base.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.dialog.LoadingDialog;
import com.drasato.llxue.log.Logger;
import com.drasato.llxue.main.view.HeadBar;

/**
 * Base for screens built as fragments: the fragment twin of BaseActivity. It logs network
 * callbacks, hides the loading dialog when a request ends and offers toast helpers.
 */
public class BaseFragment extends Fragment implements ResponseListener<BaseResponse>, HeadBar.onBtnClickListener {

    private static final String TAG = BaseFragment.class.getSimpleName();

    protected Context context;
    protected Logger hlog = Logger.getInstance();
    protected LoadingDialog progressDialog;

    public BaseFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for toasts; it stays null until the fragment is attached, which is why showToast
        // checks it.
        this.context = context;
    }

    /** Pull-to-refresh hook; paged lists reset their page here. */
    protected void onRefreshData() {
    }

    @Override
    public void onBarBtnClick(View view) {
    }

    /** Unread chat messages, chat rooms not counted. */
    public int getUnreadMsgCountTotal() {
        // The SDK total includes chat-room messages, so those are summed and subtracted: 10 unread
        // in all with 3 in chat rooms gives 7.
        int chatroomUnreadMsgCount = 0;
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom)
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
        }
        return EMChatManager.getInstance().getUnreadMsgsCount() - chatroomUnreadMsgCount;
    }

    public void showToast(String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgress() {
        showProgress("", true);
    }

    public void showProgress(boolean cancelable) {
        showProgress("", cancelable);
    }

    public void showProgress(String msg, boolean cancelable) {
        // A missing or finishing activity gets no dialog. Any earlier dialog is cancelled first,
        // so only one stays on screen and its reference is not lost.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (progressDialog != null) {
                progressDialog.cancel();
            }
            progressDialog = new LoadingDialog(getActivity(), msg);
            progressDialog.show();
        }
    }

    public void hideProgress() {
        // Any exception from checking or dismissing the dialog is swallowed, so closing it never
        // throws to the caller.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResponseStart(int requestCode) {
        hlog.debug(TAG, "onResponseStart" + "taskId = " + requestCode);
    }

    @Override
    public void onResponseLoading(int requestCode, long total, long current, boolean isUploading) {
    }

    @Override
    public void onResponseSuccess(int requestCode, BaseResponse response, String content) {
        hlog.debug(TAG, "onResponseSuccess" + "taskId = " + requestCode + ",content = " + content);
        // Both success and failure close the dialog, so subclasses that call super never leave it
        // spinning.
        hideProgress();
    }

    @Override
    public void onResponseFailure(int requestCode, String content) {
        hlog.debug(TAG, "onResponseFailure" + "taskId = " + requestCode + ",content = " + content);
        hideProgress();
    }
}
