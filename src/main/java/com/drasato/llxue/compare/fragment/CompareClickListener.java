/*
 * Starts the comparison screen with the selected uuids when the compare button is enabled. A
 * selection above ten, which the fragment's add paths prevent, shows the limit toast instead.
 */
package com.drasato.llxue.compare.fragment;

import android.view.View;

import com.drasato.llxue.base.view.ActivityLauncher;

class CompareClickListener implements View.OnClickListener {
	AddCompareSchoolFragment fragment;

	CompareClickListener(AddCompareSchoolFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.compareButton.isEnabled()) {
			if (fragment.selectedUuids.size() <= 10) {
				ActivityLauncher.startCompareSchool(fragment.activity,
						fragment.selectedUuids);
			} else {
				fragment.showToast("最多只能比较10项!");
			}
		}
	}
}
