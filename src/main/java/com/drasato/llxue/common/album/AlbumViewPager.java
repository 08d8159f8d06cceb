package com.drasato.llxue.common.album;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.drasato.llxue.common.image.ImageLoader;

/**
 * ViewPager that an image page can lock. MatrixTouchListener reports the start and end of an image
 * drag through MovingListener. While the pager is locked, onInterceptTouchEvent returns false, so
 * touches stay with the image instead of turning the page. It also carries the shared loader,
 * context and single-tap listener that pages read.
 */
public class AlbumViewPager extends ViewPager implements MovingListener {

	Context context;
	ImageLoader loader;
	private boolean pagingLocked = false;
	private PlayVideoListener playVideoListener;
	SingleTapListener singleTapListener;

	public AlbumViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		loader = ImageLoader.getInstance();
	}

	@Override
	public void onMoveStart() {
		pagingLocked = true;
	}

	@Override
	public void onMoveEnd() {
		pagingLocked = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pagingLocked ? false : super.onInterceptTouchEvent(event);
	}

	public void setOnPlayVideoListener(PlayVideoListener playVideoListener) {
		this.playVideoListener = playVideoListener;
	}

	public void setOnSingleTapListener(SingleTapListener singleTapListener) {
		this.singleTapListener = singleTapListener;
	}

}
