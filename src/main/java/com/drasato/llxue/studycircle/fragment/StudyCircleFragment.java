/*
 * A paged list of posts built on BaseListFragment. onRefreshData and onLoadMoreData both go
 * through loadData, whose answer returns to onResponseSuccess under request code 23. That answer
 * either replaces or extends items before the adapter receives the list. Tapping a row or its
 * reply button opens the post detail. The fragment stays registered on the EventBus from onCreate
 * to onDestroy, so edits, deletions and clear events from other screens are applied to items in
 * place.
 */
package com.drasato.llxue.studycircle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.fragment.BaseListFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.event.BaseEvent;
import com.drasato.llxue.event.ClearEvent;
import com.drasato.llxue.event.StudyCircleEvent;
import com.drasato.llxue.event.TopicEvent;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.main.view.TabBar;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.studycircle.adapter.StudyCircleListAdapter;
import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.studycircle.model.StudyCircleResultDto;
import com.drasato.llxue.studycircle.request.StudyCircleResponseHandler;
import com.drasato.llxue.studycircle.view.ReplyClickListener;
import com.drasato.llxue.view.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习圈: the newest posts of everyone, 20 a page (tab 1 of the main screen). A row or its reply
 * button opens the post's detail (type 1), whose StudyCircleEvent brings the changes back.
 */
public class StudyCircleFragment extends BaseListFragment implements ReplyClickListener {

    private static final String TAG = StudyCircleFragment.class.getSimpleName();

    @com.a.a.g.a.d(a = R.id.headbar)
    private HeadBar headBar;

    @com.a.a.g.a.d(a = R.id.fragment_main_studycircle_tab_bar)
    private TabBar tabBar;

    private StudyCircleListAdapter adapter;
    private List<StudyCircleItem> items = new ArrayList<StudyCircleItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, matching the unregister in onDestroy. EventBus
        // delivers posted BaseEvents to onEventMainThread on the main thread.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    protected ViewGroup onCreateDataView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.studycircle_fragment_main, container, false);
        com.a.a.h.a(this, v);
        headBar.setListener(this);
        // The tab bar reports selections only when the hosting activity implements
        // TabSelectedListener; otherwise it gets no listener.
        if (getActivity() instanceof TabBar.TabSelectedListener) {
            tabBar.setTabSelectedListener((TabBar.TabSelectedListener) getActivity());
        }
        return v;
    }

    @Override
    protected ListAdapter setAdapter(Context context, CustomListView listView) {
        // This fragment is passed to the adapter as the ReplyClickListener it can call back.
        adapter = new StudyCircleListAdapter(context, this);
        listView.setAdapter(adapter);
        adapter.setListView(listView);
        return adapter;
    }

    @Override
    protected boolean isNeedLoadDataFromCache() {
        return false;
    }

    @Override
    protected int getRefreshLoadMoreViewId() {
        return R.id.lv_content;
    }

    private void loadData() {
        try {
            com.a.a.d.f params = new com.a.a.d.f();
            // Each request asks for 20 posts at the base class's current pageNo. The same 20 is
            // the threshold onResponseSuccess uses to decide whether another page exists.
            params.b("pageSize", "20");
            params.b("pageNo", pageNo + "");
            LoginUserDto loginUser = SessionHelper.getLoginUser(getActivity());
            // Without a logged-in user, the request goes out with no userId.
            if (loginUser != null) {
                params.b("userId", loginUser.respObject.user.uuid);
            }
            // Request code 23 is the value onResponseSuccess checks to recognise this answer.
            new StudyCircleResponseHandler().postRequest(ApiUrls.STUDY_CIRCLE_LIST, params, 23, this, getActivity());
        } catch (Exception e) {
            hlog.error(TAG, e);
        }
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        listView.setRefresh(0);
        loadData();
    }

    @Override
    protected void onLoadMoreData() {
        super.onLoadMoreData();
        loadData();
    }

    @Override
    public void onResponseSuccess(int requestCode, BaseResponse response, String content) {
        super.onResponseSuccess(requestCode, response, content);
        // Any other request code, a missing respObject or a missing blogs list leaves the list
        // unchanged.
        StudyCircleResultDto dto = requestCode == 23 ? (StudyCircleResultDto) response : null;
        if (dto == null || dto.respObject == null || dto.respObject.blogs == null) {
            return;
        }
        // With loadType 0 the page replaces items outright, taking over the response's own list.
        // Otherwise the page is appended, so later pages extend that same list.
        if (loadType == 0) {
            items = dto.respObject.blogs;
        } else {
            items.addAll(dto.respObject.blogs);
        }
        // A page of 20 or more keeps the footer for another load. A page of, for example, 13 posts
        // marks the last page and hides the footer.
        isDataHasMore = dto.respObject.blogs.size() >= 20;
        listView.setHasFoot(isDataHasMore);
        adapter.setSelected(items);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Row 0 is the list's pull-to-refresh header.
        int index = position - 1;
        // The bounds check also skips any row after the last post, such as a footer, whose
        // adjusted index falls outside items.
        if (index >= 0 && index < items.size()) {
            onReplyClick(items.get(index), index);
        }
    }

    @Override
    public void onReplyClick(StudyCircleItem item, int position) {
        // The item is passed along with its uuid. The trailing 1 is the type that
        // onEventMainThread later matches on a StudyCircleEvent.
        ActivityLauncher.startStudyCircle4TopicDetail(getActivity(), item.uuid, item, 1);
    }

    public void onEventMainThread(BaseEvent event) {
        // Only StudyCircleEvents of type 1 update a row. The first post with the same uuid is
        // replaced in the adapter, and an unknown uuid changes nothing.
        if (event instanceof StudyCircleEvent && ((StudyCircleEvent) event).type == 1) {
            StudyCircleItem item = ((StudyCircleEvent) event).item;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).uuid.equals(item.uuid)) {
                    adapter.updateItem(i, item);
                    break;
                }
            }
        } else if (event instanceof TopicEvent) {
            for (int i = 0; i < items.size(); i++) {
                // A TopicEvent's id is compared with post uuids. The first matching post is
                // removed, and the whole list is handed to the adapter again.
                if (items.get(i).uuid.equals(((TopicEvent) event).id)) {
                    items.remove(i);
                    adapter.setSelected(items);
                    break;
                }
            }
        } else if (event instanceof ClearEvent) {
            // A ClearEvent triggers the same reload that a pull-to-refresh does.
            onRefreshData();
        }
    }
}
