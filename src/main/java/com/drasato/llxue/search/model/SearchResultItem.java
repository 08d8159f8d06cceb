/*
 * One school entry in a search result. It is serializable so the whole entry can be passed along.
 * Every field is a string, including rank and cost.
 */
package com.drasato.llxue.search.model;

import com.a.a.b.a.b_2;
import com.a.a.b.a.e;
import com.a.a.b.a.h;

import java.io.Serializable;

@h(a="myfavorite")
public class SearchResultItem implements Serializable{

	@b_2(a="uuid")
    public @e String uuid;
	@b_2(a="schoolName")
    public String schoolName;
	@b_2(a="schoolTranslation")
    public String schoolTranslation;
	@b_2(a="schoolLogo")
    public String schoolLogo;
    @b_2(a="apCount")
    public String apCount;
    @b_2(a="rankNo")
    public String rankNo;
    /**
     * SearchResultView shows "--" when costLimit or rankNo is null or empty.
     */
    @b_2(a="costLimit")
    public String costLimit;
}
