/*
 * Lets the add tile request another school while fewer than ten are selected, for example with
 * nine. At ten, or before setSelectedSchools has run, it shows a short toast instead.
 */
package com.drasato.llxue.compare.adapter;

import android.view.View;
import android.widget.Toast;

class AddSchoolClickListener implements View.OnClickListener {

    final SchoolCompareAdapter adapter;

    AddSchoolClickListener(SchoolCompareAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectedSchools != null && adapter.selectedSchools.size() < 10) {
            if (adapter.actionListener != null) {
                adapter.actionListener.onAddSchool();
            }
        } else {
            Toast.makeText(adapter.context, "最多只能比较10项!", Toast.LENGTH_SHORT).show();
        }
    }
}
