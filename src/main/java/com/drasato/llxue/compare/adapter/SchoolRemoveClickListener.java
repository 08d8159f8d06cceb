/*
 * Reports a tile's delete tap to the adapter's action listener with the position fixed when the
 * tile was built, skipping the call when no listener is set.
 */
package com.drasato.llxue.compare.adapter;

import android.view.View;

class SchoolRemoveClickListener implements View.OnClickListener {

    final SchoolCompareAdapter adapter;
    final int position;

    SchoolRemoveClickListener(SchoolCompareAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.actionListener != null){
            adapter.actionListener.onRemoveSchool(position);
        }
    }
}
