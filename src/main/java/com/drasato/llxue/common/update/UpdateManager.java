/*
 * A lazily created singleton that posts a version request and handles the reply through the
 * ApiClient callbacks. checkAppUpdate stores the context and the showIfLatest flag that the
 * callbacks read later, so each call replaces the context used for the dialog, the toasts and the
 * download intent. A reply that cannot be parsed is routed to onResponseFailure. The dialog built
 * on success reports back through onItemSelect, which reads the saved downloadUrl.
 */
package com.drasato.llxue.common.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.a.a.d.f;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.common.net.ApiClient;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.net.ResponseListener;
import com.drasato.llxue.common.utils.misc.AppUtils;
import com.drasato.llxue.dialog.DialogUtils;
import com.drasato.llxue.dialog.item.ItemSelectListener;
import com.drasato.llxue.log.Logger;

import org.json.JSONObject;

/**
 * Asks the server for the latest version. A newer versionCode opens a dialog whose right button
 * opens the download address; otherwise, when asked to, it says the app is up to date.
 */
public class UpdateManager extends ApiClient<BaseResponse> implements ItemSelectListener {

    public static final String CHECK_VERSION_URL = ApiUrls.BASE_URL + "app/version";

    private static UpdateManager updateManager;
    private Context context;
    private boolean showIfLatest;
    private String downloadUrl;
    private Dialog updateDialog;

    public static UpdateManager getUpdateManager() {
        // Created on the first call and reused afterwards, so its fields carry over from one check
        // to the next.
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        return updateManager;
    }

    public void checkAppUpdate(Context context, boolean showIfLatest) {
        this.context = context;
        this.showIfLatest = showIfLatest;
        postRequest(CHECK_VERSION_URL, new f(), 0, null, context);
    }

    @Override
    public void onResponseSuccess(int requestCode, String content, ResponseListener<BaseResponse> l) {
        JSONObject version = null;
        try {
            // Version data is read from the respObject field. A missing or non-object respObject
            // gives null, and malformed JSON is logged and also leaves null.
            version = new JSONObject(content).optJSONObject("respObject");
        } catch (Exception e) {
            Logger.getInstance().error("UpdateManager", e);
        }
        if (version == null) {
            // A reply with no version data counts as a failure, so the user sees a toast only when
            // the check was asked to report.
            onResponseFailure(requestCode, content, l);
        } else if (version.optInt("versionCode") > AppUtils.getVersionCode(context)) {
            downloadUrl = version.optString("downloadUrl");
            // The later and update-now labels are passed in that order, and this object is the
            // listener, so the user's choice lands in onItemSelect.
            updateDialog = DialogUtils.createOkCancelDialog(context,
                    context.getString(R.string.update_found, version.optString("versionName")),
                    version.optString("description"), context.getString(R.string.update_later),
                    context.getString(R.string.update_now), this);
        } else if (showIfLatest) {
            Toast.makeText(context, R.string.update_latest, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponseFailure(int requestCode, String error, ResponseListener<BaseResponse> l) {
        // Failures stay silent for background checks and show a toast only when showIfLatest is
        // true.
        if (showIfLatest) {
            Toast.makeText(context, R.string.update_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /** The right button (1) opens the download address; either button closes the dialog. */
    @Override
    public void onItemSelect(int item) {
        updateDialog.dismiss();
        if (item == 1) {
            // The address is opened with an ACTION_VIEW intent, which leaves it to whatever app
            // handles that URI.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)));
        }
    }
}
