/*
 * Orders region items alphabetically by English name, ignoring case, for sorting the region list
 * before it is shown.
 */
package com.drasato.llxue.choose.district;

import com.drasato.llxue.choose.model.ChooseDistrictItem;

import java.util.Comparator;

/**
 * <p>
 * 根据英文名称,进行地域排序.
 * </p>
 */
public class EnglishNameComparator implements Comparator {
	final ChooseDistrictFragment fragment;

	public EnglishNameComparator(ChooseDistrictFragment chooseDistrictFragment) {
		fragment = chooseDistrictFragment;
	}

	public int compareItems(ChooseDistrictItem item0,
			ChooseDistrictItem item1) {
		// Both items need a non-null eName, since compareToIgnoreCase throws NullPointerException
		// on null.
		return item0.eName.compareToIgnoreCase(item1.eName);
	}

	@Override
	public int compare(Object obj0, Object obj1) {
		return compareItems((ChooseDistrictItem) obj0,
				(ChooseDistrictItem) obj1);
	}
}
