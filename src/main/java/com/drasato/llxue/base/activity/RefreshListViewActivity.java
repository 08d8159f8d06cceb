/*
 * Base for screens built around one CustomListView with pull-to-refresh and paging on scroll.
 * onCreate inflates the subclass layout, attaches the adapter and both listeners, and then either
 * loads at once or resets the paging. resetPage and nextPage move pageIndex and loadType. The
 * inherited response callbacks clear the busy flag and close the footer's loading state, and after
 * a failed load-more they step the page back.
 */
package com.drasato.llxue.base.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.view.widget.CustomListView;

public abstract class RefreshListViewActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * canLoadMore returns this, and it stays true unless a subclass changes it.
     */
    protected boolean hasMore = true;

    /**
     * Set true only just before the automatic first load in onCreate.
     */
    protected boolean loading;

    /**
     * 0 刷新类型
     * 1 加载类型
     */
    protected int loadType = 0;

    protected CustomListView listView;

    /**
     * Pages start at 1: resetPage comes back to 1, and nextPage increments the value before
     * loading.
     */
    protected int pageIndex = 1;

    /**
     * True from onResponseStart or onResponseLoading until a success or failure arrives; the
     * load-more listener reads it through isResponding.
     */
    private boolean responding;
    /** Set by nextPage until a reply comes, so only a failed load-more steps back. */
    private boolean pageAdvanced;

    /**
     * Called once, in onCreate, after onListViewReady and onBeforeLoad.
     */
    protected abstract ListAdapter createAdapter(Context context, CustomListView listView);

    protected abstract int getLayoutId();

    protected abstract int getListViewId();

    /**
     * When true, onCreate calls loadData at once; when false, it resets the paging, but only if
     * shouldResetPage allows it.
     */
    protected abstract boolean isAutoLoad();

    /**
     * Returning false means no refresh listener is attached.
     */
    protected boolean shouldRefresh() {
        return true;
    }

    /**
     * The load-more listener also checks this before setting the end-of-list footer state.
     */
    protected boolean shouldLoadMore() {
        return true;
    }

    protected boolean shouldResetPage() {
        return true;
    }

    protected void onListViewReady(ListView listView) {

    }

    protected void onBeforeLoad() {

    }

    protected void loadData() {
    }

    protected void resetPage() {
        loadType = 0;
        pageIndex = 1;
    }

    /**
     * Example: on page 2, a load-more sets loadType to 1 and pageIndex to 3; if that request
     * fails, onResponseFailure puts the page back to 2.
     */
    protected void nextPage() {
        loadType = 1;
        pageIndex ++ ;
        pageAdvanced = true;
    }

    protected boolean canLoadMore() {
        return hasMore;
    }

    protected boolean isResponding() {
        return responding;
    }

    protected boolean hasFooter() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // The view with id getListViewId must be a CustomListView, or this cast throws
        // ClassCastException.
        listView = (CustomListView) findViewById(getListViewId());
        onListViewReady(listView);
        onBeforeLoad();
        // The adapter is built after both hooks, so whatever they set up is in place when
        // createAdapter runs.
        listView.setAdapter(createAdapter(this, listView));
        listView.setOnItemClickListener(this);
        // hasFooter decides this setting, and the load-more listener checks the same method.
        listView.setHasFoot(hasFooter());
        if (shouldRefresh()) {
            listView.setOnRefreshListener(new ListRefreshListener(this));
        }
        if (shouldLoadMore()) {
            listView.setLoadMoreListener(new ListLoadMoreListener(this));
        }
        if (isAutoLoad()) {
            loading = true;
            loadData();
        } else {
            if (shouldResetPage()) {
                resetPage();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onResponseFailure(int taskId, String content) {
        super.onResponseFailure(taskId, content);
        // Ends the footer's loading state on failure just as on success.
        listView.onLoadMoreComplete();
        responding = false;
        // Steps back only after a load-more that advanced the page, so a failed refresh stays on
        // page 1.
        if (loadType == 1 && pageAdvanced) {
            pageIndex--;
        }
        // Cleared on every reply, so a later failure cannot step the page back twice.
        pageAdvanced = false;
    }

    @Override
    public void onResponseLoading(int taskId, long count, long current, boolean isUpload) {
        super.onResponseLoading(taskId, count, current, isUpload);
        responding = true;
    }

    @Override
    public void onResponseStart(int taskId) {
        super.onResponseStart(taskId);
        responding = true;
    }

    @Override
    public void onResponseSuccess(int taskId, BaseResponse object, String content) {
        super.onResponseSuccess(taskId, object, content);
        listView.onLoadMoreComplete();
        responding = false;
        pageAdvanced = false;
    }

}
