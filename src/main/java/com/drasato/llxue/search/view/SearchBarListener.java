/*
 * Callbacks through which SearchBar reports a submitted query, clearing, and text edits.
 */
package com.drasato.llxue.search.view;

public interface SearchBarListener {

    /**
     * 搜索查询
     * 
     * @param query 关键字
     */
    void onSearch(String query);

    void onClear();


    void onTextChanged(CharSequence query);

}
