/*
 * Common screen setup: each screen keeps one loading dialog, which showProgress replaces and the
 * end of a request closes. As the listener for network requests, it writes the start, success and
 * failure of a request to the shared Logger with the task id and content. The progress callback
 * and the head-bar click have empty bodies so that subclasses can override them. onResume and
 * onPause run fixed hooks every time a screen comes to the front or leaves it.
 */
package com.drasato.llxue.base.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.chat.sdk.helper.AppContext;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.dialog.LoadingDialog;
import com.drasato.llxue.log.Logger;
import com.drasato.llxue.main.view.HeadBar;

/**
 * Base for screens. It registers each instance with the application until it is destroyed, logs
 * network callbacks and hides the loading dialog when a request ends.
 */
public class BaseActivity extends FragmentActivity implements ResponseListener<BaseResponse>, HeadBar.onBtnClickListener {

    /**
     * Taken from BaseActivity.class, so every subclass logs under the tag "BaseActivity", not
     * under its own name.
     */
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * Set to this in onCreate and null before that.
     */
    protected Activity activity;
    protected Logger hlog = Logger.getInstance();
    /**
     * Holds at most one dialog, because showProgress cancels the old one before it creates a new
     * one.
     */
    protected LoadingDialog progressDialog;

    /**
     * Takes a View so it can serve as a click handler, and it finishes the screen.
     */
    public void back(View view) {
        finish();
    }

    /**
     * Does nothing when there is no dialog or it is not showing, and any exception from dismiss is
     * caught and dropped.
     */
    public void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onBarBtnClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Paired with the removal from LLXApplication.activities in onDestroy.
        LLXApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LLXApplication.activities.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.f.a.b_2.a(this);
    }

    @Override
    public void onResponseFailure(int taskId, String content) {
        hlog.debug(TAG, "onResponseFailure" + "taskId = " + taskId + ",content = " + content);
        // A failure ends the request just as a success does, so both close the loading dialog.
        hideProgress();
    }

    /**
     * Empty here, and RefreshListViewActivity overrides it to mark a request as running.
     */
    @Override
    public void onResponseLoading(int taskId, long count, long current, boolean isUpload) {

    }

    @Override
    public void onResponseStart(int taskId) {
        hlog.debug(TAG, "onResponseStart" + "taskId = " + taskId);
    }

    @Override
    public void onResponseSuccess(int taskId, BaseResponse object, String content) {
        hlog.debug(TAG, "onResponseSuccess" + "taskId = " + taskId + ",content = " + content);
        hideProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppContext.getInstance().getNotifier().reset();
        com.f.a.b_2.b(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void showProgress() {
        // Uses an empty message and passes true for cancelable.
        showProgress("", true);
    }

    public void showProgress(String msg, boolean cancelable) {
        // No dialog is created once the activity is finishing.
        if (this != null && !this.isFinishing()) {
            if (progressDialog != null) {
                // Cancels the previous dialog first, so the field never loses track of a dialog
                // that is still on screen.
                progressDialog.cancel();
            }
            progressDialog = new LoadingDialog(this, msg);
            progressDialog.show();
        }
    }

}
