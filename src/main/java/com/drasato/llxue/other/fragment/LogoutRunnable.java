/*
 * Opens the landing page from the owner's activity, then finishes every MainActivity tracked in
 * LLXApplication.activities, and finally finishes the owner's activity itself. The owner is
 * reached through the LogoutCallback given to the constructor.
 */
package com.drasato.llxue.other.fragment;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.main.activity.MainActivity;

/**
 * Logout runnable
 */
class LogoutRunnable implements Runnable {

    final LogoutCallback callback;

    LogoutRunnable(final LogoutCallback callback) {
        this.callback = callback;
    }

    /** {@inheritDoc} */
    @Override
    public void run() {
        ActivityLauncher.startLandingPage(callback.owner.getActivity());
        for (int i = 0; i < LLXApplication.activities.size(); i++) {
            if (LLXApplication.activities.get(i) instanceof MainActivity) {
                LLXApplication.activities.get(i).finish();
            }
        }
        callback.owner.getActivity().finish();
    }
}
