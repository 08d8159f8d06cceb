/*
 * Shows the praises of one StudyCircleItem in a plain list, with refresh, load-more, cache loading
 * and footer switched off. The base class creates the PraisesListAdapter through setAdapter and
 * inflates the shared detail-list layout through onCreateDataView. setItem then gives the item's
 * praises to that adapter. Scrolling is forwarded through PraiseScrollListener, and taps get only
 * the base class handling.
 */
package com.drasato.llxue.studycircle.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseListFragment;
import com.drasato.llxue.studycircle.adapter.PraisesListAdapter;
import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.view.widget.CustomListView;

/**
 * 图文详细-点赞列表
 */
public class PraiseListFragment extends BaseListFragment {
    PraisesListAdapter adapter;
    private PraiseListFragment self;
    private FragmentActivity activity;

    /**
     * 绑定视图
     */
    private void bindListView(ViewGroup tmp) {
        // The id comes from getRefreshLoadMoreViewId, so the list found here is the same one the
        // base class works with.
        listView = (CustomListView) tmp.findViewById(getRefreshLoadMoreViewId());
        listView.setOnScrollListener(new PraiseScrollListener(this));
    }

    /**
     * 设置数据并刷新列表
     */
    public void setItem(StudyCircleItem item) {
        // Requires setAdapter to have run first, since adapter is assigned only there.
        this.item = item;
        adapter.setSelected(this.item.praises);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected ListAdapter setAdapter(Context mContext, CustomListView listView) {
        this.listView = listView;
        adapter = new PraisesListAdapter(mContext);
        listView.setAdapter(adapter);
        return adapter;
    }

    @Override
    protected boolean isRefreshEnable() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    protected boolean isNeedLoadDataFromCache() {
        return false;
    }

    @Override
    protected boolean isHasFooter() {
        return false;
    }

    @Override
    protected int getRefreshLoadMoreViewId() {
        return R.id.lv_content;
    }

    private StudyCircleItem item;

    @Override
    protected ViewGroup onCreateDataView(LayoutInflater mInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        activity = getActivity();
        self = this;

        ViewGroup tmp = (ViewGroup) mInflater.inflate(R.layout.studycircle_detail_list_fragment, viewGroup, false);

        com.a.a.h.a(this, tmp);

        bindListView(tmp);

        return tmp;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id) {
        super.onItemClick(arg0, v, position, id);
    }
}
