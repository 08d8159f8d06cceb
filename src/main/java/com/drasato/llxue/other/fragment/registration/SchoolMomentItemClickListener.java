/*
 * Makes the school moment grid a single choice that can be undone: tapping the chosen item clears
 * the selection, tapping another replaces it, and the adapter is then refreshed with
 * selectedTypes.
 */
package com.drasato.llxue.other.fragment.registration;

import android.view.View;
import android.widget.AdapterView;

class SchoolMomentItemClickListener implements AdapterView.OnItemClickListener {
    final GuideUserChooseFragment fragment;

    SchoolMomentItemClickListener(GuideUserChooseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.selectedTypes.contains(fragment.moments.get(position).type)) {
            fragment.selectedTypes.remove(fragment.moments.get(position).type);
        } else {
            fragment.selectedTypes.clear();
            fragment.selectedTypes.add(fragment.moments.get(position).type);
        }
        fragment.adapter.setSelection(fragment.selectedTypes, true);
    }
}
