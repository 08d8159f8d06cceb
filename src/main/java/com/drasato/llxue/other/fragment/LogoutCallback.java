/*
 * Handles the outcome of the settings screen's session logout. Both outcomes hide the progress
 * that logout() showed, then post a follow-up runnable to the UI thread if the fragment still has
 * an activity.
 */
package com.drasato.llxue.other.fragment;

import com.easemob.EMCallBack;

class LogoutCallback implements EMCallBack {
	final SettingFragment owner;
	LogoutCallback(SettingFragment fragment) {
		owner = fragment;
	}
	@Override
	public void onError(int code, String message) {
		owner.hideProgress();
		// A detached fragment has no activity to run on, so nothing is posted.
		if (owner.getActivity() == null) {
			return;
		}
		owner.getActivity().runOnUiThread(new UnbindTokenFailRunnable(this));
	}

	@Override
	public void onProgress(int progress, String status) {

	}

	@Override
	public void onSuccess() {
		owner.hideProgress();
		if (owner.getActivity() == null) {
			return;
		}
		owner.getActivity().runOnUiThread(new LogoutRunnable(this));
	}

}
