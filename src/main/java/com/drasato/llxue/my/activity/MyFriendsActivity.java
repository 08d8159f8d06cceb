/*
 * Hosts the friends screen: after the base activity's setup it inflates the my_activity_myfriends
 * layout and adds no other behaviour.
 */
package com.drasato.llxue.my.activity;

import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;

public class MyFriendsActivity extends BaseActivity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_myfriends);
	}
	
}
