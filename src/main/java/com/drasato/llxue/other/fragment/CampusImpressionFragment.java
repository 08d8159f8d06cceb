/*
 * Lists school entries from CAMPUS_IMPRESSION_URL in pages of 10. Tapping an entry posts it as a
 * FriendSelectEvent and finishes the activity, and the head bar's right button also finishes it.
 * onResume and refreshes go through onRefreshData, while load-more goes through onLoadMoreData;
 * both post task 17 from requestList. onResponseSuccess merges the reply into items according to
 * loadType, then updates the adapter and the footer. pageNo, loadType, isDataHasMore and listView
 * are fields of BaseListFragment.
 */
package com.drasato.llxue.other.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import de.greenrobot.event.EventBus;

import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.api.HttpRequester;
import com.drasato.llxue.base.fragment.BaseListFragment;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.event.FriendSelectEvent;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.search.adapter.SearchResultAdapter;
import com.drasato.llxue.search.model.SearchResultDto;
import com.drasato.llxue.search.model.SearchResultItem;
import com.drasato.llxue.view.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class CampusImpressionFragment extends BaseListFragment {

    /**
     * Static reference to the most recently created instance, assigned in onCreateDataView.
     */
    public static CampusImpressionFragment instance;
    private static final String tag = CampusImpressionFragment.class.getSimpleName();
    private FragmentActivity activity;
    @com.a.a.g.a.d(a = R.id.headbar)
    HeadBar headBar;
    private List<SearchResultItem> items = new ArrayList<SearchResultItem>();
    private SearchResultAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected ViewGroup onCreateDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        instance = this;
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.other_fragment_campusimpression, container, false);
        com.a.a.h.a(this, view);

        bindListeners();
        return view;
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isLoading() {
        return super.isLoading();
    }

    /** {@inheritDoc} */
    @Override
    protected boolean isDataHasMore() {
        return super.isDataHasMore();
    }


    @Override
    protected boolean isNeedLoadDataFromCache() {
        // Returning false opts this list out of the base class's cache path, so its rows come only
        // from requestList replies.
        return false;
    }

    /** {@inheritDoc} */
    @Override
    protected int getRefreshLoadMoreViewId() {
        return R.id.lv_content;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // List positions are shifted by one, so position 1 is items[0], and a temp equal to
        // items.size() is the row after the last item. With 10 items, position 11 gives temp 10,
        // the load-more footer, which is ignored here; position 3 opens items[2].
        int temp = position - 1;
        if (isDataHasMore && ((items.size() == temp && temp != 0) || (items.size() == temp && temp == 0))) {
            //点击加载更多
        } else if (items.size() > 0 && items.size() != temp) {//点击每一条数据

            // Only the selected item is sent, with event type 3, and the activity then closes.
            FriendSelectEvent event = new FriendSelectEvent(3, null, null, null, items.get(position - 1));
            EventBus.getDefault().post(event);
            activity.finish();
        }
    }

    @Override
    public void onBarBtnClick(View view) {
        if (view.getId() == R.id.headbar_right_btn) {
            activity.finish();
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        listView.setRefresh(0);
        requestList();
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        requestList();
    }

    private void bindListeners() {
        headBar.setListener(this);
    }

    @Override
    protected ListAdapter setAdapter(Context context, CustomListView listView) {
        // listView and adapter are kept in fields because onResponseSuccess later updates both.
        this.listView = listView;
        adapter = new SearchResultAdapter(context);
        listView.setAdapter(adapter);
        return adapter;
    }

    /************************华丽的分割点 为 下面请求网络 *************************************************/

    private void requestList() {

        try {
            HttpRequester request = new HttpRequester();
            com.a.a.d.f params = new com.a.a.d.f();
            // pageSize 10 must stay in step with the 10-row threshold in onResponseSuccess that
            // decides whether another page exists.
            params.b("pageNo", pageNo + "");
            params.b("pageSize", "10");
            // Task id 17 must match the case in onResponseSuccess, or the reply is ignored.
            request.postRequest(ApiUrls.CAMPUS_IMPRESSION_URL, params, 17, this, activity);
        } catch (Exception e) {
            hlog.error(tag, e);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onResponseSuccess(int taskId, BaseResponse response, String content) {
        super.onResponseSuccess(taskId, response, content);
        hlog.debug(tag, "onResponseSuccesstaskId = " + taskId + ",content = " + content);
        switch (taskId) {
            case 17:
                try {
                    SearchResultDto dto = (SearchResultDto) response;
                    boolean hasMoreData = false;
                    if (dto != null && dto.respObject != null && dto.respObject.schoolList != null) {
                        // loadType 0 replaces the list with the reply's list; any other value
                        // appends the page to the rows already shown.
                        if (loadType == 0) {
                            items = dto.respObject.schoolList;
                        } else {
                            items.addAll(dto.respObject.schoolList);
                        }
                        // A full page of 10 rows keeps paging on, while 7 rows ends it. A reply
                        // without a schoolList also ends paging but leaves items unchanged.
                        if (dto.respObject.schoolList != null && dto.respObject.schoolList.size() >= 10) {
                            hasMoreData = true;
                        } else {
                            hasMoreData = false;
                        }
                    } else {
                        hasMoreData = false;
                    }
                    isDataHasMore = hasMoreData;
                    // The load-more footer is shown only while another page is expected.
                    listView.setHasFoot(hasMoreData);
                    adapter.setList(items);
                } catch (Exception e) {
                    hlog.error(tag, e);
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume triggers a refresh request, so the list is fetched again each time the
        // screen returns.
        onRefreshData();
    }


}
