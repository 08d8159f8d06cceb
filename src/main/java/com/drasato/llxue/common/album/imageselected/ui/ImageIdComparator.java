/*
 * Orders ImageItem objects by imageId parsed as an integer, highest first; loadAlbumData uses it
 * for the first bucket shown.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import com.drasato.llxue.common.album.imageselected.bean.ImageItem;

import java.util.Comparator;

class ImageIdComparator implements Comparator{

	final AlbumSelectPhotoActivity activity;
	
	ImageIdComparator(AlbumSelectPhotoActivity activity){
		this.activity=activity;
	}
	
	public int compareImageIds(final ImageItem object1, final ImageItem object2) {
		// The operands are swapped to sort descending: ids 5 and 12 give 12 - 5 = 7, so the item
		// with id 12 comes first. A non-numeric id makes Integer.valueOf throw.
		final int strA = Integer.valueOf(object2.imageId);
		final int strB = Integer.valueOf(object1.imageId);
		return strA - strB;
	}
	
	@Override
	public int compare(Object object1, Object object2) {
		return compareImageIds((ImageItem)object1, (ImageItem)object2);
	}
	
}
