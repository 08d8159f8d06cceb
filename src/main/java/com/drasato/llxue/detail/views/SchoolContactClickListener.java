/*
 * Turns taps on the school contact rows into outside actions: a map, the dialer, an email or a
 * browser, using fields of the content's loaded school detail. Each action runs only when its
 * field is non-empty, so tapping a row with no data does nothing.
 */
package com.drasato.llxue.detail.views;

import android.text.TextUtils;
import android.view.View;

import com.drasato.llxue.R;
import com.drasato.llxue.common.view.widget.uitableview.OnViewClickListener;
import com.drasato.llxue.other.session.IntentLauncher;

class SchoolContactClickListener implements OnViewClickListener {
    final  SchoolDetailFragmentBaseContent content;

    SchoolContactClickListener(SchoolDetailFragmentBaseContent content) {
        this.content = content;
    }

    @Override
    public void onViewClick(View view) {
        String temp = null;
        // The clicked view's id selects the action. Ids not listed here fall to default and are
        // ignored.
        switch (view.getId()) {
            case R.id.school_location:// 位置
                    // Both coordinates must be present, and longitude is passed before latitude.
                    if (!TextUtils.isEmpty(content.schoolDetail.longitude) && !TextUtils.isEmpty(content.schoolDetail.latitude)) {
                        IntentLauncher.getInstance().openMap(content.context, content.schoolDetail.longitude, content.schoolDetail.latitude);
                    }
                break;
            case R.id.school_phone:// 电话
                    temp = content.schoolDetail.schoolPhone;
                    if (!TextUtils.isEmpty(temp)) {
                        // Dashes are stripped before dialing, so 010-1234-5678 is dialed as
                        // 01012345678.
                        temp = temp.replaceAll("-", "");
                        IntentLauncher.getInstance().callPhone(content.context, temp);
                    }
                break;
            case R.id.school_email:// 邮箱
                    if (!TextUtils.isEmpty(content.schoolDetail.schoolEmail)) {
                        IntentLauncher.getInstance().sendEmail(content.context, content.schoolDetail.schoolEmail);
                    }
                break;
            case R.id.school_web:// 网站
                    if (!TextUtils.isEmpty(content.schoolDetail.schoolWeb)) {
                        IntentLauncher.getInstance().openWebsite(content.context, content.schoolDetail.schoolWeb);
                    }
                break;

            default:
                break;
        }
    }

}
