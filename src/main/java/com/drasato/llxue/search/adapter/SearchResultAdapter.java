/*
 * Adapter for search result rows over the list held by BaseDataAdapter. Each row is bound to its
 * school item, and while highlight is on, the keyword list is also passed to the row's
 * bindSelection.
 */
package com.drasato.llxue.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.BaseDataAdapter;
import com.drasato.llxue.search.model.SearchResultItem;
import com.drasato.llxue.search.view.SearchResultView;

import java.util.List;

public class SearchResultAdapter extends BaseDataAdapter<List<SearchResultItem>> {

    /**
     * Off by default, so rows get no selection binding until setKeywords turns it on.
     */
    private boolean highlight = false;

    private List<String> keywords;

    public SearchResultAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null only when there is no list; otherwise the position is used as given.
     */
    public SearchResultItem getResultAt(int position) {
        if (getSelected() == null || getSelected().size() < 0) {
            return null;
        }
        return getSelected().get(position);
    }

    /**
     * Redraws at once so that visible rows pick up the new keywords and highlight setting.
     */
    public void setKeywords(List<String> keywords, boolean highlight) {
        this.keywords = keywords;
        this.highlight = highlight;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return getSelected() == null ? 0 : getSelected().size();
    }

    @Override
    public Object getItem(int index) {
        return getResultAt(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    /**
     * Recycles the row view when one is passed in instead of inflating a new one.
     */
    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        SearchResultView view = null;
        if (itemView == null) {
            view = (SearchResultView) View.inflate(context,
                    R.layout.search_view_searchresultitem, null);
        } else {
            view = (SearchResultView) itemView;
        }

        SearchResultItem item = getResultAt(position);
        if (item != null) {
            view.bindSchool(item, context);
            if (highlight) {
                view.bindSelection(item, context, keywords, true);
            }
        }
        return view;
    }

}
