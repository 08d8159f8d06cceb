/*
 * A friend row whose avatar and name views are only looked up in onFinishInflate, so it has to be
 * built from an XML layout. bind then loads info.userPhoto into the round avatar, with
 * avatar_default as the fallback image, and shows info.userName.
 */
package com.drasato.llxue.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.view.widget.imageview.RoundImageView;
import com.drasato.llxue.my.model.MyFriendInfo;

/**
 * One friend: avatar and name.
 */
public class MyFriendsItemView extends LinearLayout {

    private RoundImageView avatarView;
    private TextView nameView;

    public MyFriendsItemView(Context context) {
        super(context);
    }

    public MyFriendsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until inflation finishes, both fields are null, so a bind call made earlier would throw.
        avatarView = (RoundImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
    }

    public void bind(MyFriendInfo info, Context context) {
        ImageLoader.getInstance().display(avatarView, info.userPhoto, R.drawable.avatar_default);
        nameView.setText(info.userName);
    }
}
