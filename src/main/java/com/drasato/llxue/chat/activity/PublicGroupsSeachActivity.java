package com.drasato.llxue.chat.activity;

import com.easemob.chat.EMGroup;

/**
 * The public group found by the last search, shown by GroupSimpleDetailActivity.
 */
public class PublicGroupsSeachActivity {
    public static EMGroup searchedGroup;
}
