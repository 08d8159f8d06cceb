/*
 * Shows the emoji panel and swaps the button icon to the return image. switchInputMode posts it
 * 200 ms after hiding the soft keyboard, so the panel appears once the keyboard has gone.
 */
package com.drasato.llxue.studycircle.fragment;

import android.view.View;

import com.drasato.llxue.R;

class FaceKeyboardRunnable implements Runnable {
    final PublishStudyCircleFragment fragment;

    FaceKeyboardRunnable(PublishStudyCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.emojiKeyboardFragment.setVisibility(View.VISIBLE);
        fragment.ibEmojiKeyboard.setImageResource(R.drawable.studycirlce_published_btn_face_return);
    }
}
