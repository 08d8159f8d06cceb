/*
 * Row view of the friend picker, inflated from an XML layout that must contain children with the
 * ids checkbox, name and avatar; callers use bindFriend to show a friend and setIsChecked to
 * mirror the selection.
 */
package com.drasato.llxue.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.my.model.MyFriendInfo;

/**
 * One row of the friend picker: photo, name and a check mark.
 */
public class SelectFriendsItemView extends LinearLayout {

    public SelectFriendsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsChecked(Boolean checked) {
        ((CheckBox) findViewById(R.id.checkbox)).setChecked(checked);
    }

    public void bindFriend(MyFriendInfo friend, Context context) {
        ((TextView) findViewById(R.id.name)).setText(friend.userName);
        ImageView avatar = (ImageView) findViewById(R.id.avatar);
        // An empty or null photo URL sets the default avatar directly, which also replaces any
        // image left from a friend this view showed before.
        if (!TextUtils.isEmpty(friend.userPhoto)) {
            ImageLoader.getInstance().display(avatar, friend.userPhoto, R.drawable.avatar_default);
        } else {
            avatar.setImageResource(R.drawable.avatar_default);
        }
    }
}
