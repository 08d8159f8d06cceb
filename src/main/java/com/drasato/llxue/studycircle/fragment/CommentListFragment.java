/*
 * Shows the comments of one StudyCircleItem in a plain list, with refresh, load-more, cache
 * loading and footer all switched off. The base class calls setAdapter to create the
 * ReplyListAdapter and onCreateDataView to inflate the layout, whose list uses the lv_content id
 * from getRefreshLoadMoreViewId. setItem then gives the item's comments to that adapter. Every
 * scroll is forwarded through PraiseScrollListener, and a tap on a comment goes to the registered
 * CommentClickListener, depending on who wrote the comment.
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
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.studycircle.adapter.ReplyListAdapter;
import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.view.widget.CustomListView;

/**
 * 图文详细-评论列表
 */
public class CommentListFragment extends BaseListFragment {
    ReplyListAdapter adapter;
    private CommentListFragment self;
    private FragmentActivity activity;

    /**
     * Optional; while it is null, a tap on a comment gets only the base class handling.
     */
    private CommentClickListener clickListener;

    /**
     * 绑定视图
     */
    private void bindListView(ViewGroup tmp) {
        // The id comes from getRefreshLoadMoreViewId, so the list found here is the same one the
        // base class works with.
        listView = (CustomListView) tmp.findViewById(getRefreshLoadMoreViewId());
        listView.setOnScrollListener(new PraiseScrollListener(this));
    }

    public void setOnCommentClickListener(CommentClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置数据并刷新列表
     */
    public void setItem(StudyCircleItem item) {
        // Requires setAdapter to have run first, since adapter is assigned only there. The item is
        // kept so that onItemClick can look up comments by position.
        this.item = item;
        adapter.setSelected(this.item.comments);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected ListAdapter setAdapter(Context mContext, CustomListView listView) {
        this.listView = listView;
        adapter = new ReplyListAdapter(mContext);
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

    /**
     * Null until setItem is called; onItemClick reads its comments.
     */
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
        // Routing needs both a listener and a logged-in user, so a tap from a guest is ignored.
        // The list position is one past the comment index, so a tap at position 1 reads
        // comments.get(0). A comment whose createId differs from the logged-in user's uuid goes to
        // onReplyTarget, and the user's own comment goes to prepareReply.
        if (clickListener != null && SessionHelper.getLoginUser(activity) != null) {
            // 他人的评论与自己的评论分别回调
            if (!item.comments.get(position - 1).createId.equals(SessionHelper.getLoginUser(activity).respObject.user.uuid)) {
                clickListener.onReplyTarget(item.comments.get(position - 1));
            } else {
                clickListener.prepareReply(item.comments.get(position - 1));
            }
        }
    }
}
