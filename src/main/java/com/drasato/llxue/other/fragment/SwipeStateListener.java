/*
 * Receives events when a browsing history row's swipe menu opens or closes. Both callbacks have
 * empty bodies, so these events change no state.
 */
package com.drasato.llxue.other.fragment;

import com.drasato.llxue.common.view.widget.swipe.OnMenuStateChangeListener;

/**
 *
 * 左右滑动时状态监听
 *
 */
class SwipeStateListener implements OnMenuStateChangeListener {

    final BrowsingHistoryFragment fragment;

    SwipeStateListener(BrowsingHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMenuOpen(int position) {

    }

    @Override
    public void onMenuClose(int position) {

    }

}
