/*
 * Click handler for the reset button: each click returns every filter of the held fragment to its
 * defaults and requests the count again.
 */
package com.drasato.llxue.choose.district;

import android.view.View;

class ResetClickListener implements View.OnClickListener
{
    final ChooseSchoolFragment fragment;

    ResetClickListener(ChooseSchoolFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.resetFilters();
    }
}
