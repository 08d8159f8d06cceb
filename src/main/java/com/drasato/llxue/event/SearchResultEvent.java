/*
 * Carries either a search result item or a keyword, plus a type; each constructor sets one of the
 * two and leaves the other null.
 */
package com.drasato.llxue.event;

import com.drasato.llxue.search.model.SearchResultItem;

public class SearchResultEvent extends BaseEvent {
    public String keyword;
    public SearchResultItem item;
    public int type;

    public SearchResultEvent(SearchResultItem item, int type) {
        this.type = type;
        this.item = item;
    }

    public SearchResultEvent(String keyword, int type) {
        this.keyword = keyword;
        this.type = type;
    }
}
