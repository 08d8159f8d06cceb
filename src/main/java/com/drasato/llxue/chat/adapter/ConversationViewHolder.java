/*
 * Plain holder for references to the child views of one conversation row; it has no methods, so
 * whatever binds the row sets and reads its package-private fields directly.
 */
package com.drasato.llxue.chat.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.llxue.common.view.widget.imageview.RoundImageView;
import com.drasato.llxue.common.view.widget.uitableview.BadgeView;

/**
 * viewholder of one conversation row
 */
class ConversationViewHolder {
    TextView nameText;
    TextView messageText;
    TextView timeText;
    BadgeView unreadBadge;
    RoundImageView avatar;
    View stateView;
    RelativeLayout layout;
}
