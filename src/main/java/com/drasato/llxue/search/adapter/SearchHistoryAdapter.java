/*
 * Adapter for the search history list, backed by BaseDataAdapter's in-memory list and a database
 * handle. addHistory changes the list at once and saves on the ThreadPool. clearHistory runs
 * ClearAllHistoryTask, which posts ClearHistoryNotifier back to the main thread. getFilter lets
 * HistoryFilter query and refresh the list. loadRecentHistory and queryHistory read the database
 * on the calling thread.
 */
package com.drasato.llxue.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.a.a.a_2;
import com.a.a.b.c.g;
import com.a.a.b.c.k;
import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.common.database.DbManager;
import com.drasato.llxue.common.utils.ThreadPool;
import com.drasato.llxue.search.model.SearchHistory;
import com.drasato.llxue.search.view.SearchHistoryView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchHistoryAdapter extends BaseDataAdapter<List<SearchHistory>>
        implements Filterable {

    /**
     * Package-visible so that SaveHistoryTask and ClearAllHistoryTask can use it.
     */
    a_2 database = DbManager.getInstance()
            .getDefaultDb();

    private Filter filter;

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    /**
     * The last keyword run through HistoryFilter, written on the filter's worker thread.
     */
    String currentKey;

    /**
     * With no list yet, the new data becomes the list; otherwise the existing list is emptied and
     * refilled, and a null result leaves it empty.
     */
    void refreshData(List<SearchHistory> newData) {
        if (getSelected() == null) {
            setList(newData);
        } else {
            getSelected().clear();
            if (newData != null) {
                getSelected().addAll(newData);
            }
        }
        notifyDataSetChanged();
    }

    public SearchHistory getHistoryAt(int position) {
        if (getSelected() == null || getSelected().size() < position) {
            return null;
        }
        return getSelected().get(position);
    }

    /**
     * Returns null when the database call throws, so callers must allow for null.
     */
    public List<SearchHistory> queryHistory(String key) {
        List<SearchHistory> data = null;
        try {
            data = database.b(g
                    .a(SearchHistory.class)
                    .a(k.a("key", "=", key)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Puts the new key at the front and cuts the list to 10. For example, adding "x" to ten
     * entries gives eleven, then keeps "x" plus the first nine older ones. remove runs first so an
     * entry equal to the new one, by SearchHistory's equals, is not listed twice; the cut list is
     * a subList view of the old one.
     */
    public void addHistory(String newKey) {
        if (getSelected() == null) {
            selected = new ArrayList<SearchHistory>();
        }
        SearchHistory one = new SearchHistory();
        one.key = newKey;
        selected.remove(one);
        selected.add(0, one);

        selected = selected.subList(0, selected.size() >= 10 ? 10
                : selected.size());
        notifyDataSetChanged();
        ThreadPool.getInstance().execute(new SaveHistoryTask(this, newKey));
    }

    /**
     * Reverses what the database returns and keeps at most 10, so with 15 rows the result is the
     * last 10 returned, last one first. Any exception yields null.
     */
    public List<SearchHistory> loadRecentHistory() {
        List<SearchHistory> data = null;
        try {
            List<SearchHistory> allHistory = database
                    .b(g
                            .a(SearchHistory.class));
            Collections.reverse(allHistory);
            data = allHistory.subList(0, allHistory.size() < 10 ? allHistory
                    .size() : 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    public void clearHistory() {
        ThreadPool.getInstance().execute(new ClearAllHistoryTask(this));
    }

    @Override
    public int getCount() {
        return getSelected() == null ? 0 : getSelected().size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new HistoryFilter(this);
        }
        return filter;
    }

    @Override
    public Object getItem(int index) {
        return getHistoryAt(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    /**
     * Reuses a recycled row when one is given; a null item from getHistoryAt leaves that row
     * showing its old data.
     */
    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        SearchHistoryView view = null;
        if (itemView == null) {
            view = (SearchHistoryView) View.inflate(context,
                    R.layout.search_view_searchhistoryitem, null);
        } else {
            view = (SearchHistoryView) itemView;
        }

        SearchHistory item = getHistoryAt(position);
        if (item != null) {
            view.setData(item);
        }
        return view;
    }
}
