/*
 * Lists a school's blog posts under a count header. After inflation it gives the list a
 * StudyCircleAdapter and registers itself as the list's item-click listener. setData then stores
 * the SchoolDetailRespObject, shows or hides the count row and hands the post list to the adapter.
 * A tap opens the topic detail for the post at the tapped position in that same stored list.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.view.widget.listview.MttListView;
import com.drasato.llxue.common.view.widget.uitableview.TwoTextViewWithArrowUseAttrs;
import com.drasato.llxue.detail.adapter.StudyCircleAdapter;
import com.drasato.llxue.detail.model.schooldetailv1.SchoolDetailRespObject;

/**
 * 学校详情[院校印象]
 */
public class SchoolDetailFragmentBlogContent extends LinearLayout implements AdapterView.OnItemClickListener {
    private TwoTextViewWithArrowUseAttrs blogCountView;
    private MttListView listView;
    private StudyCircleAdapter adapter;

    private SchoolDetailRespObject detail;
    private Context context;

    public SchoolDetailFragmentBlogContent(Context context) {
        super(context);
        this.context = context;
    }

    public SchoolDetailFragmentBlogContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SchoolDetailFragmentBlogContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void initViews() {
        blogCountView = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.school_blog_count);

        listView = (MttListView) findViewById(R.id.lv_content);
        // The adapter is built with the context from construction, so a context passed later to
        // setData does not reach it.
        adapter = new StudyCircleAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }

    private void bindBlogs() {
        // The header appears only for a non-null, non-empty list. Its number comes from blogCount,
        // not from the list size: blogCount 12 gives 校园印象（12） whatever the list length.
        if (this.detail.blogs != null && this.detail.blogs.size() != 0) {
            blogCountView.setVisibility(View.VISIBLE);
            blogCountView.getTitleView().setTextColor(getResources().getColor(R.color.app_color_text_black_second));
            blogCountView.setTitle("校园印象（" + detail.blogCount + "）");
        } else {
            blogCountView.setVisibility(View.GONE);
        }
        // This runs in both branches, so the adapter also receives a null or empty list.
        adapter.setList(this.detail.blogs);
    }

    public void setData(SchoolDetailRespObject data, Context context) {
        this.detail = data;
        this.context = context;
        bindBlogs();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes detail.blogs directly, so the adapter rows must stay in the same order
        // as that list.
        ActivityLauncher.startStudyCircle4TopicDetail(context, detail.blogs.get(position).uuid, detail.blogs.get(position), 5);
    }
}
