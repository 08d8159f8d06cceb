/*
 * Pages a list of image paths through an AlbumViewPager. Each page is inflated fresh from
 * item_album_pager, tagged with its path and filled by one of two loaders, chosen by mode. Because
 * getItemPosition returns POSITION_NONE, every notifyDataSetChanged rebuilds all pages instead of
 * keeping them. The two-argument constructor leaves mode at 0.
 */
package com.drasato.llxue.common.album;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.album.imageselected.tools.ImageLoader;
import com.drasato.llxue.common.album.imageselected.tools.ScheduleMode;

import java.util.ArrayList;
import java.util.List;

public class AlbumPagerAdapter extends PagerAdapter {

	private List<String> paths;
	final AlbumViewPager pager;
    /**
     * 0: load through the pager's image loader, 1: load through the local ImageLoader
     */
    private int mode = 0;

	public AlbumPagerAdapter(AlbumViewPager pager, ArrayList paths, int mode) {
		super();
		this.pager = pager;
		// The list is held as given, so changes made outside the adapter show up only after
		// notifyDataSetChanged.
		this.paths = paths;
        this.mode = mode;
	}
	public AlbumPagerAdapter(AlbumViewPager pager, List paths) {
        super();
        this.pager = pager;
        this.paths = paths;
    }

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		View v = View.inflate(pager.getContext(), R.layout.item_album_pager,
				null);
		container.addView(v);
		assert v != null;
		final MatrixImageView imageView = (MatrixImageView) v
				.findViewById(R.id.image);
		// 进度条
		final ProgressBar loading = (ProgressBar) v.findViewById(R.id.loading);
		// 百分比
		final TextView percent = (TextView) v.findViewById(R.id.current);
		String path = paths.get(position);

        // 自定义标记值
        v.setTag(path);

		// Mode 0 shows progress on the page. Mode 1 uses the local loader without progress, its
		// image locking the pager while moved. Any other mode loads nothing.
		if (this.mode == 0){
			pager.loader.displayWithCallback(imageView, path, 0,
					new AlbumImageLoadListener(this, loading, percent, imageView));

		}else if(this.mode == 1){
            imageView.setOnMovingListener(pager);
            ImageLoader.getInstance(3, ScheduleMode.LIFO).loadImage(path, imageView);
        }

		return v;
	}

	/**
	 * Integer percent with a zero-total guard: 300 of 1200 gives 25, and 300 of 0 gives 0. The
	 * cast truncates, so 299 of 1200 gives 24 rather than 25.
	 */
	final int toPercent(float a, float b) {
		return b != 0 ? (int) (a / b * 100) : 0;
	}

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

}
