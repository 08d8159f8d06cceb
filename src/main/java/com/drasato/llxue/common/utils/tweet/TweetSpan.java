/*
 * Clickable span for one token inside a StudyCircleItem's text. A click opens the matching person,
 * topic feed or school page through ActivityLauncher, and the span draws in the app's main color
 * without an underline.
 */
package com.drasato.llxue.common.utils.tweet;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.topic.model.Topic;

class TweetSpan extends ClickableSpan {

	private TweetToken token;
	private Context context;
	private StudyCircleItem item;

	public TweetSpan(Context context, TweetToken token, StudyCircleItem item) {
		this.token = token;
		this.context = context;
		this.item = item;
	}

	@Override
	public void onClick(View widget) {
		// The cases use the literal values of TweetToken.TYPES AT, HASHTAG and AT2, so link tokens
		// (3) do nothing.
		switch (token.getType()) {
		case 1:// @user
		{
			// The lookup first compares the token's text with the entry at its per-kind index,
			// using entry 0 when the index is past the end of the list. For example, with two
			// users and index 2, users[0] is compared. On a mismatch, it takes the first entry
			// with the same name. An empty list or no match opens nothing.
			if (item.users.size() != 0) {
				if (token.getDisplayText().equals(
						item.users.get(token.index < item.users.size() ? token.index : 0).name)) {
					ActivityLauncher
							.startPersonInfo(
									context,
									item.users.get(token.index < item.users
											.size() ? token.index : 0).id);
				} else {

					for (int i = 0; i < item.users.size(); i++) {
						if (token.getDisplayText().equals(item.users.get(i).name)) {
							ActivityLauncher.startPersonInfo(context,
									item.users.get(i).id);
							break;
						}
					}
				}
			}
			break;
		}
		case 2:// #topic#
		{
			if (item.topics.size() != 0) {
				if (token.getDisplayText().equals(
						item.topics.get(token.index < item.topics.size() ? token.index : 0).name)) {
					// Only uuid and topic are filled on the Topic passed to the launcher.
					Topic t = new Topic();
					t.uuid = item.topics.get(token.index < item.topics.size() ? token.index : 0).id;
					t.topic = item.topics.get(token.index < item.topics.size() ? token.index : 0).name;
					ActivityLauncher.startStudyCircle4Topic(context, t);

				} else {
					for (int i = 0; i < item.topics.size(); i++) {
						if (token.getDisplayText().equals(item.topics.get(i).name)) {
							Topic t = new Topic();
							t.uuid = item.topics.get(i).id;
							t.topic = item.topics.get(i).name;
							ActivityLauncher.startStudyCircle4Topic(context, t);
							break;
						}
					}
				}
			}
			break;
		}
		case 5:// $school$
		{
			if (item.schools.size() != 0) {
				if (token.getDisplayText().equals(
						item.schools.get(token.index < item.schools.size() ? token.index : 0).name)) {
					ActivityLauncher
							.startSchoolDetail(
									context,
									item.schools.get(token.index < item.schools
											.size() ? token.index : 0).id);
				} else {
					for (int i = 0; i < item.schools.size(); i++) {
						if (token.getDisplayText().equals(
								item.schools.get(i).name)) {
							// This search path opens the school through startSchoolDetailWithType
							// with false, while the index path above uses startSchoolDetail.
							ActivityLauncher
									.startSchoolDetailWithType(context,
											item.schools.get(i).id, false);
							break;
						}
					}
				}
			}
			break;
		}
		}
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Replaces ClickableSpan's default link color and underline with the app's main color and
		// no underline.
		ds.setColor(context.getResources().getColor(R.color.app_color_main));
		ds.setUnderlineText(false);
	}
}
