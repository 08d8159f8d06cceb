package com.drasato.llxue.dialog;

public interface PlatformLastItemListener {
	/**
	 * platform is the value of the clicked last item, passed as given.
	 */
	public void onPlatformLastItemClick(int platform);
}
