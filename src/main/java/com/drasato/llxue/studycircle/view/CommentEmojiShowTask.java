/*
 * Runnable that, when run, shows the emoji keyboard container of the given CommentEmojiView and
 * checks its menu checkbox, so the two change together.
 */
package com.drasato.llxue.studycircle.view;

import android.view.View;

class CommentEmojiShowTask implements Runnable {

    final CommentEmojiView emojiView;

    CommentEmojiShowTask(CommentEmojiView emojiView) {
        this.emojiView = emojiView;
    }

    @Override
    public void run() {
        emojiView.emojiKeyBoardContainer.setVisibility(View.VISIBLE);
        emojiView.menuCheckBox.setChecked(true);
    }
}
