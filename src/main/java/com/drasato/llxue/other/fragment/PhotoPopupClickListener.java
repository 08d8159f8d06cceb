/*
 * Turns clicks in the photo popup into AccountInfoFragment.onPopupChoice positions: the camera
 * item gives 1 and the photo item gives 0, and any other view is ignored. The popup is dismissed
 * after every click, so the fragment's popupWindow must already be set.
 */
package com.drasato.llxue.other.fragment;

import android.view.View;

import com.drasato.llxue.R;

/**
 * Photo popup listener
 */
class PhotoPopupClickListener implements View.OnClickListener {

    final AccountInfoFragment fragment;

    PhotoPopupClickListener(final AccountInfoFragment fragment) {
        this.fragment = fragment;
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View view) {
        int position = -1;
        switch (view.getId()) {
            case R.id.item_popupwindows_camera:// 拍照
                position = 1;
                fragment.onPopupChoice(position);
                break;
            case R.id.item_popupwindows_Photo:// 照片
                position = 0;
                fragment.onPopupChoice(position);
                break;
            default:
                break;
        }
        fragment.popupWindow.dismiss();
    }
}
