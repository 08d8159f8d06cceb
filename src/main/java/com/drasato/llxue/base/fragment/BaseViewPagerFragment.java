/*
 * Hosts tabbed child fragments in a ViewPager with a tab strip taken from a fixed layout.
 * onViewCreated finds the views, builds a FragmentTabAdapter on the child fragment manager, lets
 * the subclass add pages, restores the saved tab and finally calls onPagerReady.
 */
package com.drasato.llxue.base.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.drasato.llxue.R;
import com.drasato.llxue.base.adapter.FragmentTabAdapter;
import com.drasato.llxue.common.view.widget.pagertab.PagerSlidingTabStrip;
import com.drasato.llxue.main.view.HeadBar;

public abstract class BaseViewPagerFragment extends BaseFragment{
	protected View rootView;
	protected HeadBar headBar; 
	protected RelativeLayout searchBarContainer;
	protected FragmentTabAdapter pagerAdapter;
	protected PagerSlidingTabStrip tabStrip;
	protected ViewPager viewPager;
	
	protected abstract void addPages(FragmentTabAdapter adapter);
	protected abstract void onPagerReady(); 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = rootView = inflater.inflate(R.layout.base_viewpage_fragment, null);
		return view;
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // viewPager is set in onViewCreated, so this expects the view to exist; the index is read
        // back in onViewCreated.
        outState.putInt("position", viewPager.getCurrentItem());
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		searchBarContainer = (RelativeLayout) view.findViewById(R.id.searchinput_search_bar_container);
		headBar = (HeadBar) view.findViewById(R.id.headbar);
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.pager_tabstrip);
		viewPager = (ViewPager) view.findViewById(R.id.pager);
		
		pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), tabStrip, viewPager);
		addPages(pagerAdapter);
		pagerAdapter.notifyDataSetChanged();
		// Keeps two pages on each side of the current one alive instead of the ViewPager default
		// of one.
		viewPager.setOffscreenPageLimit(2);
        if (savedInstanceState != null) {
            int position = savedInstanceState.getInt("position");
            // Runs after addPages so the saved index can refer to an added page; a smooth scroll
            // is requested.
            viewPager.setCurrentItem(position, true);
        }
		
        onPagerReady();
	}
}
