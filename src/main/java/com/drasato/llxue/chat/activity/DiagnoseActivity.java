/*
 * Shows the installed app version and lets the user upload the chat SDK's log. onCreate reads the
 * version name from the package manager and shows it prefixed with "V". If the name is missing or
 * the lookup fails, it shows a not-set text instead. The upload button calls uploadLog, which
 * shows a non-cancelable progress dialog and passes a callback to EMChat. The callback dismisses
 * the dialog and, on success, shows a toast from the UI thread.
 */
package com.drasato.llxue.chat.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;

public class DiagnoseActivity extends BaseActivity implements View.OnClickListener{
    private Button uploadButton;
    private TextView versionView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_diagnose);
        
        versionView = (TextView) findViewById(R.id.tv_version);
        uploadButton = (Button) findViewById(R.id.button_uploadlog);
        uploadButton.setOnClickListener(this);
        
        // Starts empty so a failed lookup falls through to the not-set text; TextUtils.isEmpty
        // also covers a null versionName.
        String s = "";
        try {
            s = getVersionName();
        }catch(Exception e) {
            // no version available, shown as not set below
        }
        
        if(!TextUtils.isEmpty(s)) {
            // For example, versionName "2.1.0" is shown as "V2.1.0".
            versionView.setText("V" + s);
        }else {
            String unset = getResources().getString(R.string.Not_Set);
            versionView.setText(unset);
        }
    }
    
    private String getVersionName() throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        return packageInfo.versionName;
    }
    
    ProgressDialog progressDialog;
    public void uploadLog() {
        // One dialog is created on first use and reused for later uploads.
        if(progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        
        String st = getResources().getString(R.string.Upload_the_log);
        progressDialog.setMessage(st);
        // Not cancelable, so only the upload callbacks can close it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        
        // Resolved here so the success runnable below can use it.
        final String st2 = getResources().getString(R.string.Log_uploaded_successfully);
        EMChat.getInstance().uploadLog(new EMCallBack(){

            @Override
            public void onSuccess() {
                // The dismissal and the toast are wrapped in runOnUiThread, so they run on the UI
                // thread whichever thread reports success.
                DiagnoseActivity.this.runOnUiThread(new Runnable() {
                    
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // A duration of 0 equals Toast.LENGTH_SHORT.
                        Toast.makeText(DiagnoseActivity.this, st2, 0).show();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // On error the dialog closes without any message to the user.
                progressDialog.dismiss();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
            
        });
    }

    @Override
    public void back(View view){
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_uploadlog:
                uploadLog();
                break;

            default:
                break;
        }
        
    }

}
