/*
 * Click handler for the result area: it stores the fragment's current request parameters in the
 * static SearchResultActivity.cachedResults, then starts the search result screen, so the
 * parameters are set before the launch.
 */
package com.drasato.llxue.choose.district;

import android.view.View;

import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.search.activity.SearchResultActivity;

class SearchClickListener implements View.OnClickListener
{
    final ChooseSchoolFragment fragment;

    SearchClickListener(ChooseSchoolFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        SearchResultActivity.cachedResults = fragment.buildRequestParams();
        ActivityLauncher.startSearchResult(fragment.getActivity(), "", "", 1);
    }
}
