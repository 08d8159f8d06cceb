package com.drasato.llxue.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.MttGridView;
import com.drasato.llxue.common.autoviewpager.InfiniteIndicatorLayout;
import com.drasato.llxue.home.adapter.CountryRegionalAdapter;

/**
 * Header holding the indicator area and the country grid; children are resolved after inflation.
 */
public class HomeItemHeadView extends LinearLayout {

    private Context context;

    private InfiniteIndicatorLayout indicatorLayout;
    private MttGridView countryGrid;
    private CountryRegionalAdapter adapter;

    public HomeItemHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public HomeItemHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeItemHeadView(Context context) {
        super(context);
        this.context = context;
    }

    private void initViews() {
        indicatorLayout = (InfiniteIndicatorLayout) findViewById(R.id.infinite_anim_circle);
        countryGrid = (MttGridView) findViewById(R.id.gv_country);

        // Uses the context kept from construction, after both children are found.
        adapter = new CountryRegionalAdapter(context);

    }
    
    
    /**
     * Children exist only once inflation finishes, so lookup waits until here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}
