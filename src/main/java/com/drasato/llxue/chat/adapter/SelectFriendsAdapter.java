/*
 * Lists friends from the adapter's data and tracks which are ticked, matching friends by uuid
 * rather than object identity. toggleSelection flips one friend and redraws; selectFriend only
 * adds, without redrawing. getView takes each row's check state from the selection.
 */
package com.drasato.llxue.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.my.model.MyFriendInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择好友适配器
 */
public class SelectFriendsAdapter extends BaseDataAdapter<List<MyFriendInfo>> {

    /**
     * Last friend passed to toggleSelection, kept even when that friend is null.
     */
    private MyFriendInfo currentFriend;

    private ArrayList<MyFriendInfo> selectedFriends;

    public SelectFriendsAdapter(Context context) {
        super(context);
        selectedFriends = new ArrayList<MyFriendInfo>();
    }

    /**
     * 选择的好友
     */
    private Boolean isSelected(MyFriendInfo friend) {
        // Linear scan comparing uuids; every selected friend's uuid must be non-null, and a friend
        // whose uuid is null is never found.
        Boolean result = false;
        if (selectedFriends != null && selectedFriends.size() > 0) {
            for (MyFriendInfo ctc : selectedFriends) {
                if (ctc.uuid.equals(friend.uuid)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public MyFriendInfo getFriend(int position) {
        // size() >= 0 always holds, so only a null list is guarded; a position outside the list
        // throws IndexOutOfBoundsException.
        return getSelected() != null && getSelected().size() >= 0 ? getSelected().get(position) : null;
    }

    /**
     * Toggles the selection of the given friend
     */
    public void toggleSelection(MyFriendInfo m) {
        currentFriend = m;
        if (m != null) {
            if (isSelected(m)) {
                for (MyFriendInfo ctc : selectedFriends) {
                    if (m.uuid.equals(ctc.uuid)) {
                        // The break is required: removing inside a for-each and then continuing
                        // would throw ConcurrentModificationException.
                        selectedFriends.remove(ctc);
                        break;
                    }
                }
            } else {
                selectedFriends.add(m);
            }
        }
        notifyDataSetChanged();
    }

    public void selectFriend(MyFriendInfo friend) {
        // Skips friends already selected by uuid and does not call notifyDataSetChanged, so the
        // caller must refresh the list.
        if (friend != null && !isSelected(friend)) {
            selectedFriends.add(friend);
        }

    }

    /**
     * 选中好友
     */
    public ArrayList<MyFriendInfo> getSelectedFriends() {
        // Returns the live list, so changes made by the caller change the selection.
        return selectedFriends;
    }

    @Override
    public int getCount() {
        return getSelected() == null ? 0 : getSelected().size();
    }

    @Override
    public Object getItem(int index) {
        return getFriend(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SelectFriendsItemView itemView = null;
        if (view == null) {
            // The layout's root must be a SelectFriendsItemView, since both new and recycled views
            // are cast to it.
            itemView = (SelectFriendsItemView) View.inflate(context, R.layout.select_friends_item, null);
        } else {
            itemView = (SelectFriendsItemView) view;
        }

        MyFriendInfo linkmanInfo = (MyFriendInfo) getFriend(position);
        if (linkmanInfo != null) {
            itemView.setIsChecked(isSelected(linkmanInfo));
            itemView.bindFriend(linkmanInfo, context);
        }
        return itemView;
    }

}
