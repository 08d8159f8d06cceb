/*
 * Handles the share panel's last item: if the detail has loaded, it opens PublishedActivity with
 * the item as the "contents" extra, and otherwise it shows a toast.
 */
package com.drasato.llxue.discover.specialcolumn.detail;

import android.content.Intent;
import android.widget.Toast;

import com.drasato.llxue.dialog.PlatformLastItemListener;
import com.drasato.llxue.studycircle.activity.PublishedActivity;

class SpecialColumnShareListener implements PlatformLastItemListener {

	final SpecialColumnDetailActivity activity;
	
	SpecialColumnShareListener(SpecialColumnDetailActivity _activity){
		this.activity = _activity;
	}
	
	@Override
	public void onPlatformLastItemClick(int shareType) {
		// detailItem is null until the detail request succeeds.
		if(activity.detailItem == null){
			Toast.makeText(activity, "未请求到数据，无法分享！", Toast.LENGTH_SHORT).show();
		}else{
			Intent intent = new Intent(activity,PublishedActivity.class);
			intent.putExtra("contents", activity.detailItem);
			activity.startActivity(intent);
		}
	}
	
}
