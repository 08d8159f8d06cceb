/*
 * Runnable that builds a SearchHistory record holding the stored key and passes it to the
 * fragment's historyDao.b; any exception is printed and swallowed, so a failed save never reaches
 * the worker thread that runs it.
 */
package com.drasato.llxue.search.fragment;

import com.drasato.llxue.search.model.SearchHistory;

class HistorySaveTask implements Runnable {
	final SearchInputFragment2 outerFragment;
	final String key;
	HistorySaveTask(SearchInputFragment2 searchInputFragment2, String data) {
		this.outerFragment = searchInputFragment2;
		this.key = data;
	}

	@Override
	public void run() {
		try {
			SearchHistory history = new SearchHistory();
			history.key = key;
			outerFragment.historyDao.b(history);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
