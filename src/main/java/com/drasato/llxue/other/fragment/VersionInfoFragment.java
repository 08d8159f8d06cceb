/*
 * Shows the installed app's version name and lets the user trigger an update check. onCreateView
 * stores the activity first, because getVersionName reads the package info through it. It then
 * writes the version label and makes this fragment the listener for the head bar and the
 * check-update text. The head bar's left button closes the activity, and tapping check-update
 * calls UpdateManager with true.
 */
package com.drasato.llxue.other.fragment;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.common.update.UpdateManager;
import com.drasato.llxue.main.view.HeadBar;

public class VersionInfoFragment extends BaseFragment implements
        View.OnClickListener {
    private static final String tag = VersionInfoFragment.class
            .getSimpleName();

    @com.a.a.g.a.d(a = R.id.headbar)
    private HeadBar headBar;
    @com.a.a.g.a.d(a = R.id.version_code)
    private TextView versionText;
    @com.a.a.g.a.d(a = R.id.check_update)
    private TextView checkUpdateText;
    private FragmentActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.other_fragment_versioninfo,
                container, false);
        com.a.a.h.a(this, view);
        activity = getActivity();
        headBar.setListener(this);
        versionText.setText("版本号:" + getVersionName());
        checkUpdateText.setOnClickListener(this);
        return view;
    }

    private String getVersionName() {
        // 获取packagemanager的实例
        String versionCode = "1.0.1";
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    activity.getPackageName(), 0);
            // If versionName is null, concatenating it with "" yields the text "null" rather than
            // a null reference.
            versionCode = packInfo.versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onBarBtnClick(View view) {
        if (view.getId() == R.id.headbar_left_btn) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 点击版本更新
            case R.id.check_update:
                // 获取版本更新信息
                UpdateManager.getUpdateManager().checkAppUpdate(activity, true);
                break;
        }
    }
}
