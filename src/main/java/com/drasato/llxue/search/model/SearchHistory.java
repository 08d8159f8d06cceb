/*
 * A saved search keyword. Equality and hashing depend only on key.
 */
package com.drasato.llxue.search.model;

import com.a.a.b.a.b_2;
import com.a.a.b.a.e;
import com.a.a.b.a.h;

@h(a="search_history")
public class SearchHistory {
	

    @b_2(a="key")
    public @e String key;
    
    
    @Override
    public boolean equals(Object object) {
    	if(this != object) {
    		if (object == null || !(object instanceof SearchHistory)) return false;
    		final SearchHistory history = (SearchHistory) object;
    		// A null key is never equal to anything else, so two distinct histories without keys
    		// compare unequal.
    		return key != null && key.equals(history.key);
    	}
    	return true;
	}
    
    @Override
    public int hashCode() {
		// A null or empty key hashes to 0.
		return ((key != null && key.length() > 0) ? key.hashCode() : 0);
	}
}
