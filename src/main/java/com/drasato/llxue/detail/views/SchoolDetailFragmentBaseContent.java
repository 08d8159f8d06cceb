/*
 * Shows a school's contact rows (address, phone, email and website), each in a
 * TwoTextViewWithArrowUseAttrs row from the inflated layout. onFinishInflate looks up the four
 * rows, caps each title at two lines and attaches one shared SchoolContactClickListener to all of
 * them. setData later stores the SchoolDetailRespObject and writes its texts and icons into those
 * rows. setData must therefore come after inflation has finished, because bindData uses the row
 * fields that initViews fills.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drasato.llxue.R;
import com.drasato.llxue.common.view.widget.uitableview.OnViewClickListener;
import com.drasato.llxue.common.view.widget.uitableview.TwoTextViewWithArrowUseAttrs;
import com.drasato.llxue.detail.model.schooldetailv1.SchoolDetailRespObject;

/**
 * 联系方式
 */
public class SchoolDetailFragmentBaseContent extends LinearLayout {
    private TwoTextViewWithArrowUseAttrs locationView;
    private TwoTextViewWithArrowUseAttrs phoneView;
    private TwoTextViewWithArrowUseAttrs emailView;
    private TwoTextViewWithArrowUseAttrs webView;

    /**
     * One listener object is built with a reference to this view when the view is constructed, and
     * all four rows share it.
     */
    final OnViewClickListener listener = new SchoolContactClickListener(this);

    /**
     * These fields are package-private rather than private, so classes in the same package can
     * reach the bound detail and the current context.
     */
    SchoolDetailRespObject schoolDetail;
    Context context;

    public SchoolDetailFragmentBaseContent(Context context) {
        super(context);
        this.context = context;
    }

    public SchoolDetailFragmentBaseContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SchoolDetailFragmentBaseContent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void initViews() {
        locationView = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.school_location);
        locationView.getTitleView().setMaxLines(2);

        phoneView = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.school_phone);
        phoneView.getTitleView().setMaxLines(2);

        emailView = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.school_email);
        emailView.getTitleView().setMaxLines(2);

        webView = (TwoTextViewWithArrowUseAttrs) findViewById(R.id.school_web);
        webView.getTitleView().setMaxLines(2);
    }

    private void bindData() {
        locationView.setTitle(schoolDetail.schoolAddress);
        phoneView.setTitle(schoolDetail.schoolPhone);
        emailView.setTitle(schoolDetail.schoolEmail);
        webView.setTitle(schoolDetail.schoolWeb);

        // Each row gets its icon as the first argument and 0 for the other three positions.
        locationView.setTitleDrawables(R.drawable.school_location, 0 ,0 ,0);
        phoneView.setTitleDrawables(R.drawable.school_phone, 0 ,0 ,0);
        emailView.setTitleDrawables(R.drawable.school_email, 0 ,0 ,0);
        webView.setTitleDrawables(R.drawable.school_url, 0 ,0 ,0);
    }

    private void bindListeners() {
        locationView.setListener(listener);
        phoneView.setListener(listener);
        emailView.setListener(listener);
        webView.setListener(listener);
    }

    /**
     * Replaces the stored context with the one passed in, then rebinds. A null data object makes
     * bindData throw as soon as it reads a field.
     */
    public void setData(SchoolDetailRespObject data, Context context) {
        this.schoolDetail = data;
        this.context = context;
        bindData();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run before bindListeners, since the listeners go onto the rows that
        // initViews looks up.
        initViews();
        this.bindListeners();
    }

}
