/*
 * A plain holder for the type, name and link of a share.
 */
package com.drasato.llxue.share;

public class ShareParams {
	
	public int type;
	
	public String name;
	
	public String link;
}
