/*
 * Maps a choose-item type to the fragment that shows it. Types 1 to 4 each build a
 * ChooseDistrictFragment from the same type, item and selected list. Any other type returns null,
 * so callers must check the result.
 */
package com.drasato.llxue.choose.factory;

import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.choose.district.ChooseDistrictFragment;

import java.util.List;

/**
 * 选择学校Item工厂类
 */

public class ChooseItemFactory {

	public static BaseFragment create(int type, String item, List<String> selected) {

		BaseFragment baseItem = null;

		switch (type) {
		case 1:
			baseItem = new ChooseDistrictFragment(type,item, selected);
			break;
		case 2:
			baseItem = new ChooseDistrictFragment(type,item, selected);
			break;
		case 3:
			baseItem = new ChooseDistrictFragment(type,item, selected);
			break;

		case 4:
			baseItem = new ChooseDistrictFragment(type,item, selected);
			break;
		}
		return baseItem;
	}
}
