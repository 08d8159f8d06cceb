/*
 * Callbacks around an image drag; AlbumViewPager blocks paging between start and end.
 */
package com.drasato.llxue.common.album;

/**
 * 回调监听
 */
public interface MovingListener {

	public void onMoveStart();

	public void onMoveEnd();
}
