/*
 * A plain serializable holder for the fields describing one item to share.
 */
package com.drasato.llxue.share;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareContent implements Serializable{

	public String title;
	
	public String description;
	
	public String url;
	
	public int shareType;

	public Bitmap thumbnail;

	public String platform;
	
	public String imageUrl;
}
