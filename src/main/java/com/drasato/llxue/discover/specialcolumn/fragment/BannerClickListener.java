/*
 * Opens the special-column detail screen for a banner's link. The owning fragment's activity and
 * type are read when the click happens, not when the listener is made.
 */
package com.drasato.llxue.discover.specialcolumn.fragment;

import android.view.View;

import com.drasato.llxue.base.view.ActivityLauncher;

/**
 * Banner图片点击监听事件
 *
 */
class BannerClickListener implements View.OnClickListener{
	final String url;
	final ChannelItemFragment fragment;
	BannerClickListener(ChannelItemFragment fragment, String url ) {
		this.fragment = fragment;
		this.url = url;
	}
	@Override
	public void onClick(View v) {
		ActivityLauncher.startSpecialColumnDetail(fragment.activity, fragment.type, url);
		
	}
	
}
