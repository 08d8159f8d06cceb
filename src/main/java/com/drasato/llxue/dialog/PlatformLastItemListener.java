package com.drasato.llxue.dialog;

public interface PlatformLastItemListener {
	/**
	 * shareType is the share panel type the dialog was opened with.
	 */
	public void onPlatformLastItemClick(int shareType);
}
