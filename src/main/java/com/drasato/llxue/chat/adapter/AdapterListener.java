package com.drasato.llxue.chat.adapter;

import com.drasato.llxue.chat.domain.Group;

/**
 * Called when the user taps "加入" on a group row.
 */
public interface AdapterListener {
    void onJoin(Group group);
}
