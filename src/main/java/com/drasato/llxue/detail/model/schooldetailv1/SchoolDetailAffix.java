/*
 * Holds one attachment url; implementing Serializable lets it go through Java serialization.
 */
package com.drasato.llxue.detail.model.schooldetailv1;

import java.io.Serializable;

public class SchoolDetailAffix implements Serializable {
	public String url;
}
