/*
 * Keeps the publish button of PublishStudyCircleFragment in step with the draft. After each edit
 * it enables the button and paints it in the main color when there is non-blank text or at least
 * one selected image; otherwise it disables the button and greys it out.
 */
package com.drasato.llxue.studycircle.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.drasato.llxue.R;

class ContentTextWatcher implements TextWatcher {
    final PublishStudyCircleFragment fragment;

    ContentTextWatcher(PublishStudyCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        // Trimming means whitespace alone does not count: "   " with no images keeps the button
        // disabled, while "hi" or one picture enables it.
        if (fragment.etContent.getText().toString().trim().length() > 0 || fragment.selectedImages.size() > 0) {
            fragment.tvRight.setClickable(true);
            fragment.tvRight.setTextColor(fragment.activity.getResources().getColor(R.color.app_color_main));
        } else {
            fragment.tvRight.setClickable(false);
            fragment.tvRight.setTextColor(fragment.activity.getResources().getColor(R.color.app_color_text_black_third));
        }
    }
}
