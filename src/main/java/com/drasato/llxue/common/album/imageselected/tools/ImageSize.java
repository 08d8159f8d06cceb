/*
 * Width and height a LoadTask decodes to, filled in by ImageLoader.getImageSize.
 */
package com.drasato.llxue.common.album.imageselected.tools;

/**
 * 保存ImageView尺寸的类
 * 
 *
 */
class ImageSize {
	int width;
	int height;
	final ImageLoader loader;

	ImageSize(final ImageLoader loader) {
		this.loader = loader;
	}


}
