/*
 * Holds the widgets for one blog entry: avatar, name, time, text, a picture grid, location, reply
 * and favour text views. When inflation finishes it looks them all up. It then gives the picture
 * grid a BlogPicAdapter and a BlogItemClickListener, both constructed with a reference to this
 * view.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.MttGridView;
import com.drasato.llxue.common.view.widget.imageview.CustomShapeImage;

import java.util.ArrayList;

public class SchoolDetailFragmentBlogContentItemView extends LinearLayout {
    private CustomShapeImage avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    private MttGridView picGrid;
    private TextView locationView;
    private TextView replyView;
    private TextView favourView;
    private BlogPicAdapter picAdapter;

    /**
     * These fields are package-private rather than private, so other classes in this package can
     * read them through a reference to this view.
     */
    ArrayList<String> pics;
    Context context;

    public SchoolDetailFragmentBlogContentItemView(Context context) {
        super(context);
        this.context = context;
    }

    public SchoolDetailFragmentBlogContentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SchoolDetailFragmentBlogContentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void initViews() {
        avatarView = (CustomShapeImage) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        contentView = (TextView) findViewById(R.id.tv_content);
        picGrid = (MttGridView) findViewById(R.id.gv_pic);
        locationView = (TextView) findViewById(R.id.tv_location);
        replyView = (TextView) findViewById(R.id.tv_reply);
        favourView = (TextView) findViewById(R.id.tv_favour);

        // The adapter and the click listener are created once here and kept for the life of the
        // view. Each receives this view itself rather than any data.
        picAdapter = new BlogPicAdapter(this);
        picGrid.setAdapter(picAdapter);
        picGrid.setOnItemClickListener(new BlogItemClickListener(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

}
