/*
 * Feeds the member grid, reporting one position past the members for the add cell. convertView is
 * reused between member cells and the add cell, so each bind resets both the click and long-click
 * listeners. The add cell gets a MemberCellListener with a null member; a member cell that allows
 * a long press gets one holding that member. askBlacklist stores the member's uuid in the
 * activity's pendingValue before opening the confirm dialog, whose result returns under
 * REQUEST_CODE_ADD_TO_BLACKLIST.
 */
package com.drasato.llxue.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.my.model.PersonInfo;

import java.util.ArrayList;

/**
 * Cells of the member grid: one per member (photo and name), then a "+" cell that adds friends.
 * The owner's long press on another member asks to move that member into the blacklist.
 */
class GroupMemberAdapter extends ArrayAdapter<PersonInfo> {
    final GroupDetailsActivity activity;
    final int resource;
    final ArrayList<PersonInfo> members;

    GroupMemberAdapter(Context context, GroupDetailsActivity activity, int resource, ArrayList<PersonInfo> members) {
        // A null list is replaced by an empty one, so getCount and getView never see null.
        super(context, resource, members == null ? new ArrayList<PersonInfo>() : members);
        this.activity = activity;
        this.resource = resource;
        this.members = members == null ? new ArrayList<PersonInfo>() : members;
    }

    @Override
    public int getCount() {
        // Example: 4 members give 5 cells, with positions 0 to 3 for members and 4 for the add
        // cell.
        return members.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        // The position just past the last member is the add cell.
        if (position == members.size()) {
            avatar.setImageResource(R.drawable.chat_add_member);
            name.setText(R.string.chat_add_member);
            convertView.setOnClickListener(new MemberCellListener(this, null));
            // Clears any long press left on this recycled view from when it showed a member.
            convertView.setOnLongClickListener(null);
            return convertView;
        }
        PersonInfo member = members.get(position);
        name.setText(member.userName);
        if (!TextUtils.isEmpty(member.userPhoto)) {
            // With no photo URL, the default avatar is set directly instead of being loaded.
            ImageLoader.getInstance().display(avatar, member.userPhoto, R.drawable.avatar_default);
        } else {
            avatar.setImageResource(R.drawable.avatar_default);
        }
        // Clears the add cell's click handler in case this view was recycled from it.
        convertView.setOnClickListener(null);
        // Only the owner gets a long press, and never on the member whose uuid equals the group's
        // createId.
        convertView.setOnLongClickListener(activity.isOwner && !member.uuid.equals(activity.group.createId)
                ? new MemberCellListener(this, member) : null);
        return convertView;
    }

    /** Adds friends to the group, with the present members marked. */
    void addMembers() {
        activity.startActivity(new Intent(activity, SelectFriendsActivity.class)
                .putExtra("groupId", activity.groupNo).putExtra("selectedList", members));
    }

    /** Asks whether to move the member into the group's blacklist. */
    void askBlacklist(PersonInfo member) {
        // Set before the dialog opens so the result handler knows which member is meant;
        // GridTouchListener clears it on the next touch of the grid.
        activity.pendingValue = member.uuid;
        activity.startActivityForResult(new Intent(activity, AlertDialog.class)
                        .putExtra("msg", activity.getString(R.string.chat_move_member_into_blacklist, member.userName))
                        .putExtra("cancel", true),
                GroupDetailsActivity.REQUEST_CODE_ADD_TO_BLACKLIST);
    }
}
