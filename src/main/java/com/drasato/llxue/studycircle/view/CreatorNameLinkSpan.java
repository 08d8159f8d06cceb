/*
 * Clickable span for the comment creator's name. Tapping it opens the person-info screen for
 * commentInfo.createId, and it is shown in the app's main color without an underline.
 */
package com.drasato.llxue.studycircle.view;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.studycircle.model.CommentInfo;

class CreatorNameLinkSpan extends ClickableSpan {

    final StudyCircleItemViewBottom bottomView;

    final Context context;

    final CommentInfo commentInfo;

    CreatorNameLinkSpan(StudyCircleItemViewBottom bottomView, Context context, CommentInfo commentInfo) {
        this.bottomView = bottomView;
        this.context = context;
        this.commentInfo = commentInfo;
    }

    @Override
    public void onClick(View view) {
        ActivityLauncher.startPersonInfo(context, commentInfo.createId);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super gives the standard link styling first; the color and underline are then replaced
        // so the name looks like the other comment spans.
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.app_color_main));
        ds.setUnderlineText(false);
    }
}
