/*
 * Feeds a list of MyFriendInfo records into a list view, one MyFriendsItemView row per record. The
 * list comes from the base adapter's getSelected(), so the count and the rows follow whatever list
 * was last given to it.
 */
package com.drasato.llxue.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.my.model.MyFriendInfo;
import com.drasato.llxue.my.view.MyFriendsItemView;

import java.util.List;

public class MyFriendsAdapter extends BaseDataAdapter<List<MyFriendInfo>>
{
	
	
	public MyFriendsAdapter(Context context)
	{
		super(context);
	}
	
	/**
	 * Returns null only when no list is selected; otherwise it reads the list at the given index
	 * directly.
	 */
	public MyFriendInfo getFriend(int index)
	{
		MyFriendInfo t = null;
		if (getSelected() != null && getSelected().size() >= 0)
		{
			t = getSelected().get(index);
		}
		return t;
	}
	
	@Override
	public int getCount()
	{
		if (getSelected() == null)
		{
			return 0;
		}
		else
		{
			return getSelected().size();
		}
	}
	
	@Override
	public Object getItem(int position)
	{
		return getFriend(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// A recycled row is reused as is and only a missing one is inflated, so this layout's root
		// must be a MyFriendsItemView.
		MyFriendsItemView itemView = (MyFriendsItemView) convertView;
		if (convertView == null)
		{
			itemView = (MyFriendsItemView) View.inflate(context, R.layout.my_adapter_myfriends_itemview, null);
		}
		MyFriendInfo info = getFriend(position);
		
		// A null record leaves the row showing whatever a recycled view last held.
		if (info != null)
		{
			itemView.bind(info, context);
		}
		return itemView;
	}
}
