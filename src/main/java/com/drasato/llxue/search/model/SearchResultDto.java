/*
 * A response that carries a search result holding two item lists, list and schoolList.
 */
package com.drasato.llxue.search.model;

import com.drasato.llxue.common.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SearchResultDto extends BaseResponse {

    public SearchResult respObject;

    public class SearchResult {

        public List<SearchResultItem> list;

        public List<SearchResultItem> schoolList;

        public SearchResult() {
            // Both lists start empty, so code reading a freshly constructed result can iterate
            // them without null checks.
            list = new ArrayList<SearchResultItem>();
            schoolList = new ArrayList<SearchResultItem>();
        }
    }
}
