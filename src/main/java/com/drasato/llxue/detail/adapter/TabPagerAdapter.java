/*
 * Serves a fixed list of fragments to a FragmentPagerAdapter as pages by index; the page count is
 * the list's size.
 */
package com.drasato.llxue.detail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;

	public TabPagerAdapter(FragmentManager supportFragmentManager, ArrayList<Fragment> fragments) {
		super(supportFragmentManager);
		this.fragments  = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * Delegating keeps the default POSITION_UNCHANGED, so notifyDataSetChanged does not replace
	 * pages already created.
	 */
	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
	

}
