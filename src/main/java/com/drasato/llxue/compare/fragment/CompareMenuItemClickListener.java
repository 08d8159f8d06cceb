/*
 * Handles the swipe menu on the compare list. Index 0 deletes the row at position from the shared
 * static compareItems and drops its uuid from the selection, then refreshes the list and the
 * compare button. Other indexes do nothing.
 */
package com.drasato.llxue.compare.fragment;

import com.drasato.llxue.common.view.widget.swipe.OnMenuItemClickListener;
import com.drasato.llxue.common.view.widget.swipe.SwipeMenu;

class CompareMenuItemClickListener implements OnMenuItemClickListener {
	AddCompareSchoolFragment fragment;

	CompareMenuItemClickListener(AddCompareSchoolFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {

		switch (index) {
		case 0:
			String uuid = AddCompareSchoolFragment.compareItems.get(position).uuid;
			if (fragment.selectedUuids.contains(uuid)) {
				fragment.selectedUuids.remove(uuid);
			}
			AddCompareSchoolFragment.compareItems.remove(position);
			fragment.resultAdapter
					.setList(AddCompareSchoolFragment.compareItems);
			fragment.updateCompareButton();
			break;

		default:
			break;
		}
	}
}
