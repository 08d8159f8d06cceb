package com.drasato.llxue.studycircle.fragment;

import com.drasato.llxue.studycircle.model.CommentInfo;

/**
 * Tap on a comment in the detail's comment list.
 */
public interface CommentClickListener {

    /**
     * Another user's comment: reply to it.
     */
    void onReplyTarget(CommentInfo info);

    /**
     * The user's own comment: offer to delete it.
     */
    void prepareReply(CommentInfo info);
}
