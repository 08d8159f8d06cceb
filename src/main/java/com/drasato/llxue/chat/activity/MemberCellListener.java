package com.drasato.llxue.chat.activity;

import android.view.View;

import com.drasato.llxue.my.model.PersonInfo;

/**
 * A tap on the "+" cell adds friends; a long press on a member asks to blacklist the member.
 */
class MemberCellListener implements View.OnClickListener, View.OnLongClickListener {
    final GroupMemberAdapter adapter;
    final PersonInfo member;

    MemberCellListener(GroupMemberAdapter adapter, PersonInfo member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        adapter.addMembers();
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.askBlacklist(member);
        return true;
    }
}
