/*
 * Clear-history handler: starts the background clear and hides the history section at once,
 * without waiting for the database work.
 */
package com.drasato.llxue.search.fragment;

import android.view.View;

class ClearClickListener implements View.OnClickListener {

    final SearchInputFragment fragment;

    ClearClickListener(SearchInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.historyAdapter.clearHistory();
        fragment.historyContainer.setVisibility(View.GONE);
    }
}
