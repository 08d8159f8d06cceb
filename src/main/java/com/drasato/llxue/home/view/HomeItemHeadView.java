/*
 * Header of the home feed: an advertisement carousel in the ViewPager inside
 * InfiniteIndicatorLayout, and a grid of countries. onFinishInflate wires both adapters and fills
 * the grid. setData later swaps in the carousel list, and each time the window becomes visible the
 * grid is rebuilt from the order kept by CountryRegionalManage. A country tap starts a search by
 * name, the extra cell opens CountryRegionalActivity, and a carousel tap opens its link.
 */
package com.drasato.llxue.home.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.base.view.MttGridView;
import com.drasato.llxue.common.autoviewpager.InfiniteIndicatorLayout;
import com.drasato.llxue.common.draggrid.activity.CountryRegionalActivity;
import com.drasato.llxue.common.draggrid.model.CountryRegionalItem;
import com.drasato.llxue.common.draggrid.model.CountryRegionalManage;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.home.adapter.CountryRegionalAdapter;
import com.drasato.llxue.home.model.IndexAdvertisementItem;

import java.util.ArrayList;
import java.util.List;

public class HomeItemHeadView extends LinearLayout implements AdapterView.OnItemClickListener {

    /** Countries shown before the "more" cell (id 17). */
    private static final int COUNTRY_COUNT = 7;

    private Context context;

    private InfiniteIndicatorLayout indicatorLayout;
    private MttGridView countryGrid;
    private CountryRegionalAdapter adapter;
    private ViewPager pager;
    /**
     * Starts as an empty list so the pager's getCount works before setData is first called.
     */
    private List<IndexAdvertisementItem> loopMedias = new ArrayList<IndexAdvertisementItem>();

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

    /**
     * The grid adapter must be set before loadCountries fills it. The pager is looked up inside
     * indicatorLayout, so that layout must contain a view with id pager.
     */
    private void initViews() {
        indicatorLayout = (InfiniteIndicatorLayout) findViewById(R.id.infinite_anim_circle);
        countryGrid = (MttGridView) findViewById(R.id.gv_country);

        adapter = new CountryRegionalAdapter(context);
        countryGrid.setAdapter(adapter);
        countryGrid.setOnItemClickListener(this);
        pager = (ViewPager) indicatorLayout.findViewById(R.id.pager);
        pager.setAdapter(new LoopAdapter());
        loadCountries();
    }

    /** Shows the carousel pictures of the home feed. */
    public void setData(List<IndexAdvertisementItem> loopMedias) {
        // The list is stored by reference. It must not be null, because getCount calls size on it.
        this.loopMedias = loopMedias;
        // getItemPosition returns POSITION_NONE, so this call makes the pager discard its pages
        // and rebuild them all from the new list.
        pager.getAdapter().notifyDataSetChanged();
    }

    /** The first countries in the order kept by CountryRegionalActivity, then the "more" cell. */
    private void loadCountries() {
        boolean saved = PrefsHelper.getInstance(context).isContextFlagSet(context);
        List<CountryRegionalItem> all = CountryRegionalManage.getManage(context).getCountryRegionals(context, saved);
        // The first COUNTRY_COUNT entries are copied into a new list, so appending the extra cell
        // never writes through the subList view into the manager's list. For example, 16 entries
        // give 7 cells plus the extra one (8 in all), and 3 entries give 4.
        List<CountryRegionalItem> shown = new ArrayList<CountryRegionalItem>(all.subList(0, Math.min(COUNTRY_COUNT, all.size())));
        // Id 17 marks this cell for onItemClick and for HomeGridItemView's picture choice.
        shown.add(new CountryRegionalItem(17, context.getString(R.string.home_more_area), 17, 1));
        adapter.setList(shown);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Also on coming back from CountryRegionalActivity, whose order may have changed.
        if (visibility == VISIBLE) {
            loadCountries();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CountryRegionalItem item = adapter.getRegionalItem(position);
        // Only the extra cell opens the full list. Every other cell starts a search result with an
        // empty string, the entry's name and 0.
        if (item.id == 17) {
            context.startActivity(new Intent(context, CountryRegionalActivity.class));
        } else {
            ActivityLauncher.startSearchResult(context, "", item.name, 0);
        }
    }

    /** One picture per carousel entry; a tap opens it as the channel blocks do. */
    private class LoopAdapter extends PagerAdapter implements OnClickListener {
        @Override
        public int getCount() {
            return loopMedias.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The tag carries the ad, so onClick can find it without knowing the page position.
            image.setTag(loopMedias.get(position));
            image.setOnClickListener(this);
            ImageLoader.getInstance().display(image, loopMedias.get(position).imgUrlForAndroid, R.drawable.ph_bannerph_750_320);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells ViewPager that every existing page is stale, so
            // notifyDataSetChanged removes the old pictures instead of keeping them.
            return POSITION_NONE;
        }

        @Override
        public void onClick(View v) {
            IndexAdvertisementItem item = (IndexAdvertisementItem) v.getTag();
            // The "http" prefix also matches https links, which open channel detail with the whole
            // item. Any other linkUrl is passed as the third argument of startSpecialColumnDetail.
            if (item.linkUrl.startsWith("http")) {
                ActivityLauncher.startChannelDetail(context, item);
            } else {
                ActivityLauncher.startSpecialColumnDetail(context, 0, item.linkUrl);
            }
        }
    }
    
    
    @Override
    protected void onFinishInflate() {
        // Wiring waits until inflation has added the children that initViews looks up.
        super.onFinishInflate();
        initViews();
    }
}
