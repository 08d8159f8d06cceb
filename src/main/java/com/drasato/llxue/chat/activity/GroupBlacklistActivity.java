/*
 * Lists a group's blocked members and lets one be unblocked from a long-press menu. onCreate
 * registers the list for context menus and starts a thread running LoadBlacklistRunnable with a
 * load-failure message. Choosing the remove item reads the member at the pressed row and calls
 * removeMember on a new thread. removeMember unblocks the member through EMGroupManager and then
 * removes the row on the UI thread; on failure it posts ShowRemoveFailedRunnable with a failure
 * message.
 */
package com.drasato.llxue.chat.activity;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;

public class GroupBlacklistActivity extends BaseActivity{
	ProgressBar progressBar;
	ListView listView;
	String groupId;
	BlacklistAdapter adapter;
	
	/**
	 * Runs off the UI thread. The adapter row is removed only after the server unblock succeeds;
	 * on failure the list stays the same.
	 */
	void removeMember(final String member){
		// Resolved before the network call so the failure runnable gets the text ready.
		String st2 = getResources().getString(R.string.Removed_from_the_failure);
		try {
			EMGroupManager.getInstance().unblockUser(groupId, member);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					adapter.remove(member);
				}
			});
		} catch (final EaseMobException e) {
			e.printStackTrace();
			runOnUiThread(new ShowRemoveFailedRunnable(this, st2));
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.remove) {
			// The row position from the menu info picks the member, read on the UI thread before
			// the worker starts.
			final String tobeRemove = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			// The unblock is a network call, so it leaves the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					removeMember(tobeRemove);
				}
			}).start();
			return true;
		} else {
			return super.onContextItemSelected(item);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_group_blacklist);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		listView = (ListView) findViewById(R.id.list);
		groupId = getIntent().getStringExtra("groupId");
		
		// A long press on a row then calls onCreateContextMenu, which inflates the remove menu.
		registerForContextMenu(listView);
		String st2 = getResources().getString(R.string.get_failed_please_check);
		// load the blacklist off the UI thread
		new Thread(new LoadBlacklistRunnable(this, st2)).start();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// This menu's remove item is handled in onContextItemSelected.
		getMenuInflater().inflate(R.menu.chat_remove_from_blacklist, menu);
	}
}
