/*
 * A single row of a praise list, showing the liker's avatar and name. The child views are found in
 * onFinishInflate, so bind, which stores the PraisesInfo and fills both views, must only be called
 * on an inflated instance.
 */
package com.drasato.llxue.studycircle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.view.widget.imageview.RoundImageView;
import com.drasato.llxue.studycircle.model.StudyCircleItem;

public class StudyCircleDetailPraisesItemView extends LinearLayout {

    private Context context;

    private RoundImageView avatarView;
    private TextView nameView;

    private StudyCircleItem.PraisesInfo   praisesInfo;


    public StudyCircleDetailPraisesItemView(Context context, AttributeSet attrs,
                                            int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public StudyCircleDetailPraisesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StudyCircleDetailPraisesItemView(Context context) {
        super(context);
        this.context = context;
    }

    private void initViews() {
        avatarView = (RoundImageView) findViewById(R.id.iv_avatar);
        nameView  = (TextView) findViewById(R.id.tv_name);
    }

    private void bindData() {

        // The avatar URL goes to the shared ImageLoader with avatar_default as the default
        // drawable.
        ImageLoader.getInstance().display(avatarView, praisesInfo.createPhoto, R.drawable.avatar_default);
        nameView.setText(praisesInfo.createName);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Replaces the context kept by the constructor with the caller's context before binding.
     */
    public void bind(StudyCircleItem.PraisesInfo praisesInfo, Context context) {
        this.praisesInfo = praisesInfo;
        this.context = context;

        bindData();
    }
}
