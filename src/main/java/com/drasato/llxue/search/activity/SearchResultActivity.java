/*
 * Hosts search results by placing a SearchInputFragment2 in the container layout and reading the
 * schoolCountry extra from the launching intent. When destroyed, it clears the static
 * cachedResults unless that extra was "1".
 */
package com.drasato.llxue.search.activity;

import android.os.Bundle;

import com.a.a.d.f;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.search.fragment.SearchInputFragment2;

/**
 * 搜索结果activity
 */
public class SearchResultActivity extends BaseActivity {

    /**
     * Static, so it outlives this activity; it is cleared only here in onDestroy and by
     * SearchInputFragment when fromType is 2.
     */
    public static f cachedResults;
    private String schoolCountryFlag="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_main);

        schoolCountryFlag = getIntent().getStringExtra("schoolCountry");
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.detail_contain ,SearchInputFragment2.newInstance())
                .commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!schoolCountryFlag.equals("1")){
            SearchResultActivity.cachedResults = null;
        }
    }
}
