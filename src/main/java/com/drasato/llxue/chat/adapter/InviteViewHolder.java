/*
 * Holds the child views of one invite row so InviteMessageAdapter can rebind a recycled row
 * without looking them up again.
 */
package com.drasato.llxue.chat.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.common.view.widget.imageview.CustomShapeImage;

/**
 * viewholder
 */
class InviteViewHolder {
    CustomShapeImage avatar;
    TextView nameText;
    TextView messageText;
    Button actionButton;
    LinearLayout groupLayout;
    TextView groupNameText;

}
