/*
 * Hosts keyword input by inflating the shared container layout and putting a fresh
 * SearchInputFragment into its detail_contain slot, replacing whatever was there each time
 * onCreate runs.
 */
package com.drasato.llxue.search.activity;

import android.os.Bundle;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.search.fragment.SearchInputFragment;

/**
 * 用户搜索的界面 - 输入关键字搜索
 */
public class SearchInputActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_main);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.detail_contain ,new SearchInputFragment())
                .commit();
    }


}
