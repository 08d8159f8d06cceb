/*
 * Each loaded album image is given the pager's instance of this callback.
 */
package com.drasato.llxue.common.album;

/**
 * 单击大图监听
 */
public interface SingleTapListener {

	public void onSingleTap();

}
