/*
 * A paged topic list built on RefreshListViewActivity. resetPage and nextPage both go through
 * loadData, whose answer returns to onResponseSuccess under task id 21. That answer either
 * replaces or extends topics before the adapter receives the list. The intent's type decides both
 * the request, which gains a userId only when type is not 0, and what a tap does.
 */
package com.drasato.llxue.topic.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.activity.RefreshListViewActivity;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.event.FriendSelectEvent;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.net.TopicResponseHandler;
import com.drasato.llxue.topic.adapter.TopicAdapter;
import com.drasato.llxue.topic.model.Topic;
import com.drasato.llxue.topic.model.TopicResultDto;
import com.drasato.llxue.view.widget.CustomListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics, 20 a page. type 0: the hot topics, and a tap picks the topic for a post (FriendSelectEvent
 * type 2); otherwise the topics the user "userId" follows, and a tap opens the topic page.
 */
public class HotTopicActivity extends RefreshListViewActivity {

    private static final String TAG = HotTopicActivity.class.getSimpleName();

    private int type;
    private String userId;
    private TopicAdapter adapter;
    private List<Topic> topics = new ArrayList<Topic>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // type and userId are read before super.onCreate, so a loadData call made from within
        // super.onCreate already sees them.
        type = getIntent().getIntExtra("type", 0);
        userId = getIntent().getStringExtra("userId");
        super.onCreate(savedInstanceState);
        HeadBar headBar = (HeadBar) findViewById(R.id.headbar);
        headBar.setListener(this);
        String userName = getIntent().getStringExtra("userName");
        // Type 0 is titled 热门话题. Otherwise the title is userName followed by 的话题, with 我 used when
        // userName is null or empty, giving 我的话题.
        headBar.setTitle(type == 0 ? "热门话题" : (userName == null || userName.length() == 0 ? "我" : userName) + "的话题");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.topic_activity_hottopic;
    }

    @Override
    protected int getListViewId() {
        return R.id.lv_content;
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    protected ListAdapter createAdapter(Context context, CustomListView listView) {
        adapter = new TopicAdapter(context);
        return adapter;
    }

    @Override
    protected void loadData() {
        try {
            com.a.a.d.f params = new com.a.a.d.f();
            params.b("pageSize", "20");
            params.b("pageNo", pageIndex + "");
            if (type != 0) {
                // Only the followed-topics mode sends userId; the hot list is requested without
                // it.
                params.b("userId", userId);
            }
            // Task id 21 is the value onResponseSuccess checks to recognise this answer.
            new TopicResponseHandler().postRequest(ApiUrls.TOPIC_LIST, params, 21, this, this);
        } catch (Exception e) {
            hlog.error(TAG, e);
        }
    }

    @Override
    protected void resetPage() {
        super.resetPage();
        listView.setRefresh(0);
        loadData();
    }

    @Override
    protected void nextPage() {
        super.nextPage();
        loadData();
    }

    @Override
    public void onResponseSuccess(int taskId, BaseResponse response, String content) {
        super.onResponseSuccess(taskId, response, content);
        // Any other task id, a missing respObject or a missing topics list leaves the screen
        // unchanged.
        TopicResultDto dto = taskId == 21 ? (TopicResultDto) response : null;
        if (dto == null || dto.respObject == null || dto.respObject.topics == null) {
            return;
        }
        // loadType 0 replaces topics with the response's own list; any other value appends to that
        // list.
        if (loadType == 0) {
            topics = dto.respObject.topics;
        } else {
            topics.addAll(dto.respObject.topics);
        }
        // 20 is the page size sent in loadData. A full page keeps the footer for another load,
        // while a page of, for example, 7 topics ends the list.
        hasMore = dto.respObject.topics.size() >= 20;
        listView.setFooterVisible(hasMore);
        adapter.setList(topics);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Row 0 is the list's pull-to-refresh header.
        int index = position - 1;
        // Positions past the last topic, such as a footer row, are ignored as well.
        if (index < 0 || index >= topics.size()) {
            return;
        }
        if (type == 0) {
            // The topic travels in the fourth slot of a type 2 FriendSelectEvent. The screen then
            // closes at once, returning to whichever screen started it.
            de.greenrobot.event.EventBus.getDefault().post(new FriendSelectEvent(2, null, null, topics.get(index), null));
            finish();
        } else {
            // In the followed-topics mode this screen stays open beneath the topic page.
            ActivityLauncher.startStudyCircle4Topic(this, topics.get(index));
        }
    }

    @Override
    public void onBarBtnClick(View view) {
        // Only the left button is handled; other head bar buttons do nothing here.
        if (view.getId() == R.id.headbar_left_btn) {
            finish();
        }
    }
}
