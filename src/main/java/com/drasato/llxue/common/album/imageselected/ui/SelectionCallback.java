/*
 * Lets the grid adapter report add-tile taps and selection changes to its host.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import java.util.List;

/**
 * 图片选择回调
 * 
 */
public interface SelectionCallback {
	public void onAddPhoto();

	public void onSelectionChanged(List<String> selectedPaths);
}
