/*
 * Serializable record for one image: its file path, thumbnail path, media id and selection flag.
 */
package com.drasato.llxue.common.album.imageselected.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
	public String imagePath;
	public String thumbnailPath;
	public String imageId;
	public boolean isSelected = false;

}
