package com.drasato.llxue.chat.activity;

import android.content.Intent;
import android.view.View;

import com.drasato.llxue.R;
import com.drasato.llxue.main.view.HeadBar;

/**
 * Head bar of the group list: back, or create a group for the same school or topic.
 */
class HeadBarClickListener implements HeadBar.onBtnClickListener {
    final GroupListActivity activity;

    HeadBarClickListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBarBtnClick(View view) {
        if (view.getId() == R.id.headbar_right_btn) {
            activity.startActivity(new Intent(activity, CreateGroupActivity.class)
                    .putExtra("relationId", activity.relationId)
                    .putExtra("relationName", activity.relationName)
                    .putExtra("groupType", activity.groupType));
        } else {
            activity.onBarBtnClick(view);
        }
    }
}
