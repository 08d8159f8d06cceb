/*
 * Routes a tapped history entry by the fragment's fromType: 0 and 2 open the search result screen
 * with the entry's key, and 1 searches inside the fragment.
 */
package com.drasato.llxue.search.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.search.model.SearchHistory;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final SearchInputFragment fragment;

    HistoryItemClickListener(SearchInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        SearchHistory history = fragment.historyAdapter.getHistoryAt(position);
        // In modes 0 and 2, a missing entry or one with an empty key is ignored; the two modes
        // differ only in the extra arguments, "" and 0 versus "1" and 1.
        if (fragment.fromType == 0) {
            if (history != null && !TextUtils.isEmpty(history.key)) {
                ActivityLauncher.startSearchResult(fragment.getActivity(), history.key,"",0);
            }

        } else if (fragment.fromType == 1) {
            fragment.hideKeyboard();
            fragment.performSearch(history.key);
        } else if (fragment.fromType == 2) {//用于输入 申请学校名称
            if (history != null && !TextUtils.isEmpty(history.key)) {
                ActivityLauncher.startSearchResult(fragment.getActivity(), history.key,"1",1);
            }
        }
    }
}
