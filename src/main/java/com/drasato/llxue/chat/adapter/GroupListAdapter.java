/*
 * Turns a list of server groups into list rows. setGroups swaps the list and redraws, and getView
 * fills each new or recycled row from the group at that position. A tap on a row's join button
 * goes through JoinClickListener back to join, which hands the group to the registered
 * AdapterListener. The adapter keeps no state beyond the current list and the listener.
 */
package com.drasato.llxue.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.chat.domain.Group;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.view.widget.imageview.CustomShapeImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the group list: photo, name, member count, description, and a join button for the groups
 * the user is not in.
 */
public class GroupListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so getCount works before setGroups; setGroups keeps the caller's list itself,
     * so later changes to that list show only after notifyDataSetChanged.
     */
    private List<Group> groups = new ArrayList<Group>();
    private AdapterListener adapterListener;

    public GroupListAdapter(Context context) {
        this.context = context;
    }

    public void setAdapterListener(AdapterListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Group getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not stay with a group across setGroups.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every view in it is set again below, so nothing from its
        // previous group stays on screen.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_row_group, parent, false);
        }
        final Group group = getItem(position);
        CustomShapeImage photo = (CustomShapeImage) convertView.findViewById(R.id.iv_group_photo);
        // An empty or null photo URL sets the placeholder directly; otherwise the loader is given
        // the URL together with the same placeholder drawable.
        if (!TextUtils.isEmpty(group.groupPhoto)) {
            ImageLoader.getInstance().display(photo, group.groupPhoto, R.drawable.ph_group_118_118);
        } else {
            photo.setImageResource(R.drawable.ph_group_118_118);
        }
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(group.groupName);
        ((TextView) convertView.findViewById(R.id.tv_group_count)).setText(group.userCount + "/200");
        ((TextView) convertView.findViewById(R.id.tv_group_desc)).setText(group.descscription);
        Button join = (Button) convertView.findViewById(R.id.btn_join);
        // Members of the group get no join button, and GONE also removes its space from the row.
        join.setVisibility(group.inGroup ? View.GONE : View.VISIBLE);
        // A new listener is set on each bind, so a recycled button always joins the group now
        // shown, not the one the row first showed.
        join.setOnClickListener(new JoinClickListener(this, group));
        return convertView;
    }

    /**
     * Does nothing when no AdapterListener is set, so taps before setAdapterListener are dropped.
     */
    void join(Group group) {
        if (adapterListener != null) {
            adapterListener.onJoin(group);
        }
    }
}
