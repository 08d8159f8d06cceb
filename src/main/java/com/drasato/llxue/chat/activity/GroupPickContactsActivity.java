/*
 * Lets the user tick contacts and returns the usernames that are not yet members of the target
 * group. Contacts come from the application's contact map, minus four special list entries, sorted
 * by ContactSortComparator and shown with checkboxes and a sidebar index. Without a groupId extra
 * the screen treats this as a new group; with one, the current members come from the chat SDK's
 * cached group. save hands the filtered selection back as the "newmembers" result.
 */
package com.drasato.llxue.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.chat.domain.User;
import com.drasato.llxue.chat.widget.Sidebar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class GroupPickContactsActivity extends BaseActivity {
	private ListView contactList;
	protected boolean isNewGroup;
	/**
	 * Usernames already in the group. It is left empty for a new group, so getSelectedNewMembers
	 * can call contains unconditionally.
	 */
	List<String> members;
	boolean isSelecting;

	ContactCheckAdapter contactAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_group_pick_contacts);
		String groupId = getIntent().getStringExtra("groupId");
		if (groupId == null) {
			isNewGroup = true;
		} else {
			EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
			members = group.getMembers();
		}
		if (members == null) {
			members = new ArrayList<String>();
		}
		List<User> contactAll = new ArrayList<User>();
		Set<String> keys = LLXApplication.getInstance().getContacts().keySet();
		// Special entries are skipped by username, so only real contacts can be ticked.
		for (Iterator it = keys.iterator(); it.hasNext();) {
			User user = LLXApplication.getInstance().getContacts()
					.get(it.next());
			// 跳过新朋友、群组、聊天室和机器人条目
			if (user.getUsername().equals("item_new_friends")
					|| user.getUsername().equals("item_groups")
					|| user.getUsername().equals("item_chatroom")
					|| user.getUsername().equals("item_robots"))
				continue;
			contactAll.add(user);
		}

		// getSelectedNewMembers relies on adapter position i and checkedStates[i] naming the same
		// contact in this sorted order.
		Collections.sort(contactAll, new ContactSortComparator(this));
		contactList = (ListView) findViewById(R.id.list);
		contactAdapter = new ContactCheckAdapter(this, this,
				R.layout.chat_row_contact_with_checkbox, contactAll);
		contactList.setAdapter(contactAdapter);
		Sidebar sidebar = (Sidebar) findViewById(R.id.sidebar);
		sidebar.setListView(contactList);
		contactList.setOnItemClickListener(new ContactItemClickListener(this));
	}

	/**
	 * Walks every adapter row, keeping checked usernames that are not already in members. For
	 * example, with alice and bob ticked and bob already a member, the result is just alice.
	 */
	private List<String> getSelectedNewMembers() {
		List<String> selectMems = new ArrayList<String>();
		int len = contactAdapter.checkedStates.length;
		for (int i = 0; i < len; ++i) {
			User user = contactAdapter.getUser(i);
			String username = user.getUsername();
			if (contactAdapter.checkedStates[i] && !members.contains(username)) {
				selectMems.add(username);
			}
		}
		return selectMems;
	}

	public void save(View v) {
		List<String> selectMems = getSelectedNewMembers();
		// Returns the selection as a String array under "newmembers" with RESULT_OK. If nothing
		// new was ticked, the array is empty.
		setResult(RESULT_OK,
				new Intent().putExtra("newmembers",
						selectMems.toArray(new String[0])));
		finish();
	}

	@Override
	public void back(View view) {
		finish();
	}
}
