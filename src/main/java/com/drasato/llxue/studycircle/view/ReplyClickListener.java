/*
 * Callback fired when a post's reply label is tapped, with the post and its list position.
 */
package com.drasato.llxue.studycircle.view;

import com.drasato.llxue.studycircle.model.StudyCircleItem;

public interface ReplyClickListener {

    public void onReplyClick(StudyCircleItem item, int position);

}
