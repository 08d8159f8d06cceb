/*
 * Feeds the photo grid: position 0 is an add tile that calls onAddPhoto, and each later position n
 * shows images[n - 1] with its selection state. The static selectedPaths list is the single
 * selection store for the whole picker; the activity, the listeners and the preview flow all read
 * and change it in place. Cells are recycled per view type through holders kept in the view tag.
 * Each bind attaches a fresh ItemSelectListener, which toggles the cell's path in the list,
 * enforces the nine-photo cap and reports through the SelectionCallback.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drasato.llxue.R;
import com.drasato.llxue.common.album.imageselected.bean.ImageItem;
import com.drasato.llxue.common.album.imageselected.tools.ImageLoader;
import com.drasato.llxue.common.album.imageselected.tools.ScheduleMode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片列表Adapter
 * 
 */
public class ImageGridAdapter extends BaseAdapter {

	/**
	 * Two view types keep add tiles and photo cells in separate recycle pools, so a convertView's
	 * tag always matches the type requested.
	 */
	final int viewTypeCount = 2;
	final int typeFooter = 0;
	final int typeItem = 1;

	/**
	 * Static so the selection survives folder switches and the new adapters that updateGrid
	 * creates; AlbumSelectPhotoActivity.onCreate replaces it with the caller's list.
	 */
	public static List<String> selectedPaths = new LinkedList<String>();

	/**
	 * FooterClickListener and ItemSelectListener call this, so it has to be set before the first
	 * tap.
	 */
	public SelectionCallback listener;

	List<ImageItem> images = new ArrayList<ImageItem>();

	Context context;
	ImageLoader loader;

	public ImageGridAdapter(Context context, List<ImageItem> images) {
		this.context = context;
		this.images = images;
		loader = ImageLoader.getInstance(3, ScheduleMode.LIFO);
	}

	public ImageItem getImageAt(int position) {
		return images.get(position);
	}

	public void setListener(SelectionCallback listener) {
		this.listener = listener;
	}

	public void setImages(List<ImageItem> images) {
		this.images = images;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One extra cell for the add tile: 10 images give 11 cells.
		return images.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return getImageAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		// Only position 0 is the add tile; every other position is a photo.
		return position == 0 ? typeFooter : typeItem;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder itemHolder = null;
		FooterHolder footerHolder = null;
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case typeFooter:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.common_album_imageselected_grid_item2, null);
				footerHolder = new FooterHolder(this);
				footerHolder.container = (LinearLayout) convertView
						.findViewById(R.id.id_item_image2);
				convertView.setTag(footerHolder);
				break;
			case typeItem:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.common_album_imageselected_grid_item, null);
				itemHolder = new GridItemHolder(this);
				itemHolder.thumbnail = (ImageView) convertView
						.findViewById(R.id.id_item_image);
				itemHolder.selectBox = (ImageButton) convertView
						.findViewById(R.id.id_item_select);
				convertView.setTag(itemHolder);
				break;
			}
		} else {
			switch (type) {
			case typeFooter:
				footerHolder = (FooterHolder) convertView.getTag();
				break;
			case typeItem:
				itemHolder = (GridItemHolder) convertView.getTag();
				break;
			}
		}

		switch (type) {
		case typeFooter:
			// Rebinds the click on each call, replacing any earlier listener on the recycled tile.
			footerHolder.container.setOnClickListener(new FooterClickListener(this));
			break;
		case typeItem:
			itemHolder.selectBox.setBackgroundResource(R.drawable.common_album_imageselected_picture_unselected);
			itemHolder.thumbnail
					.setBackgroundResource(R.drawable.common_album_imageselected_pictures_no);
			// The position is shifted by one because cell 0 is the add tile: cell 3 shows
			// images[2].
			loader.loadImage(images.get(position - 1).imagePath, itemHolder.thumbnail);
			// The placeholder background set just above is cleared right after loadImage starts.
			itemHolder.thumbnail.setBackgroundResource(0);
			itemHolder.thumbnail.setColorFilter(null);
			// A new listener on each bind captures the current position, so a recycled cell never
			// toggles the path of the item it showed before.
			itemHolder.thumbnail.setOnClickListener(new ItemSelectListener(this,itemHolder,position));
			// State is redrawn from selectedPaths on every bind rather than kept in the view,
			// because cells are recycled while scrolling.
			if (selectedPaths.contains(images.get(position - 1).imagePath)) {
				itemHolder.selectBox
						.setImageResource(R.drawable.common_album_imageselected_pictures_selected);
				// Selected photos get a partly transparent black overlay, and unselected ones a
				// fully transparent one.
				itemHolder.thumbnail.setColorFilter(Color
						.parseColor("#77000000"));
			} else {
				itemHolder.selectBox
						.setImageResource(R.drawable.common_album_imageselected_picture_unselected);
				itemHolder.thumbnail.setColorFilter(Color
						.parseColor("#00000000"));
			}
			break;
		}
		return convertView;
	}
}
