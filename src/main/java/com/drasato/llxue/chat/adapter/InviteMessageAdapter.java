/*
 * Binds the list of friend requests and group invites: each row shows the sender, the reason or a
 * status text, an optional group name and an action button styled by the invite status. Row views
 * are recycled through an InviteViewHolder kept in the view tag. Only BEINVITEED and BEAPPLYED
 * rows get an enabled button, whose InviteAcceptClickListener calls the public acceptListener.
 */
package com.drasato.llxue.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.chat.db.InviteMessageDao;
import com.drasato.llxue.chat.domain.InviteMessage;
import com.drasato.llxue.chat.domain.InviteMessage.InviteMesageStatus;
import com.drasato.llxue.common.view.widget.imageview.CustomShapeImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请与通知adapter
 * 
 */
public class InviteMessageAdapter extends ArrayAdapter<InviteMessage> {

    private Context context;
    /**
     * Holds the last list given, but getView reads rows through getItem from the ArrayAdapter's
     * own list instead.
     */
    private List<InviteMessage> inviteMessages;
    private InviteMessageDao inviteDao;
    /**
     * Set by the owner and read by InviteAcceptClickListener on each tap; a null value makes
     * accept taps do nothing.
     */
    public InviteAcceptListener acceptListener;


    public InviteMessageAdapter(Context ctx, int resource, List<InviteMessage> objects) {
        super(ctx, resource, objects);
        context = ctx;
        inviteMessages = objects;
        inviteDao = new InviteMessageDao(context);
    }

    /**
     * Shows the given list in place of the rows and requests a redraw.
     */
    public void updateMessages(List<InviteMessage> inviteMessages){
        this.inviteMessages = inviteMessages;
        // getItem reads the adapter's own list, so the rows are copied into it.
        List<InviteMessage> rows = new ArrayList<InviteMessage>(inviteMessages);
        clear();
        addAll(rows);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final InviteViewHolder holder;
        // First use of a row view: inflate once and cache its children in a holder stored as the
        // tag, so recycled views skip findViewById.
        if (convertView == null) {
            holder = new InviteViewHolder();
            convertView = View.inflate(context, R.layout.chat_row_invite_msg, null);
            holder.avatar = (CustomShapeImage) convertView.findViewById(R.id.avatar);
            holder.messageText = (TextView) convertView.findViewById(R.id.message);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.actionButton = (Button) convertView.findViewById(R.id.user_state);
            holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.ll_group);
            holder.groupNameText = (TextView) convertView.findViewById(R.id.tv_groupName);

            convertView.setTag(holder);
        } else {
            holder = (InviteViewHolder) convertView.getTag();
        }

        String str1 = context.getResources().getString(R.string.Has_agreed_to_your_friend_request);
        String str3 = context.getResources().getString(R.string.Request_to_add_you_as_a_friend);
        String str4 = context.getResources().getString(R.string.Apply_to_the_group_of);
        String str5 = context.getResources().getString(R.string.Has_agreed_to);
        String str6 = context.getResources().getString(R.string.Has_refused_to);

        InviteMessage msg = getItem(position);

        if (msg != null) {
            // Group invites carry a group id; the else branch must hide the group line, or a
            // recycled row would keep a previous group name.
            if (msg.getGroupId() != null) { // 显示邀请信息
                holder.groupLayout.setVisibility(View.VISIBLE);
                holder.groupNameText.setText(msg.getGroupName());
            } else {
                holder.groupLayout.setVisibility(View.GONE);
            }
            holder.messageText.setText(msg.getReason());
            holder.nameText.setText(msg.getFrom());
            if (msg.getStatus() == InviteMesageStatus.BEAGREED) {
                holder.messageText.setText(str1);
                holder.actionButton.setEnabled(false);
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.app_color_text_black_third));
                holder.actionButton.setBackgroundResource(R.drawable.btn_blue_group_bg_disabled);
                holder.actionButton.setText("已同意");
            } else if (msg.getStatus() == InviteMesageStatus.BEINVITEED || msg.getStatus() == InviteMesageStatus.BEAPPLYED) { // 如果是对方发出的好友邀请或者是被邀请进群
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.actionButton.setEnabled(true);
                holder.actionButton.setTextColor(context.getResources().getColor(R.color.white));
                holder.actionButton.setBackgroundResource(R.drawable.btn_blue_group_bg_normal);
                holder.actionButton.setText("同意");
                if (msg.getStatus() == InviteMesageStatus.BEINVITEED) {
                    // Only a null reason is replaced here, while the group branch also replaces an
                    // empty one: a friend request with reason "" shows a blank line, a group
                    // application with "" shows str4 followed by the group name.
                    if (msg.getReason() == null) {
                        // 若没有verifyString
                        holder.messageText.setText(str3);
                    }
                } else { // 申请入群
                    if (TextUtils.isEmpty(msg.getReason())) {
                        holder.messageText.setText(str4 + msg.getGroupName());
                    }
                }
                // A new listener is attached on every bind so a recycled button points at this
                // row's message, not the one it showed before.
                holder.actionButton.setOnClickListener(new InviteAcceptClickListener(this,msg));
                // 设置点击事件
            } else if (msg.getStatus() == InviteMesageStatus.AGREED) {
                // These branches change only the text and enabled state; colour, background and
                // listener stay as the recycled row last had them, and any other status leaves the
                // button untouched.
                holder.actionButton.setText(str5);
                holder.actionButton.setEnabled(false);
            } else if(msg.getStatus() == InviteMesageStatus.REFUSED){
                holder.actionButton.setText(str6);
                holder.actionButton.setEnabled(false);
            }
        }
        return convertView;
    }



}
