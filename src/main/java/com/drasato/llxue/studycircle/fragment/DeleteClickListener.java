/*
 * Handles taps in the comment popup of StudyCircle4TopicDetailFragment. Only the item_del view
 * deletes the fragment's current replyTarget, but every tap, on any view, closes the popup.
 */
package com.drasato.llxue.studycircle.fragment;

import android.view.View;

import com.drasato.llxue.R;

class DeleteClickListener implements View.OnClickListener {
    final StudyCircle4TopicDetailFragment fragment;

    DeleteClickListener(StudyCircle4TopicDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.item_del) {
            fragment.deleteComment(fragment.replyTarget);
        }
        // 关闭弹出框
        fragment.shareHelper.dismiss();
    }
}
