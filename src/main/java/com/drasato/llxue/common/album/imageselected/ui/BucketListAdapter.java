/*
 * Supplies the rows of the folder popup. Each row shows the first image of a bucket as its cover,
 * the bucket name, its count and a check mark on the selected bucket. Rows are recycled through a
 * BucketHolder stored as the view tag. Covers load through BitmapCache, and BucketImageCallback
 * applies each bitmap only to a row that is still tagged with its path.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.album.imageselected.bean.ImageBucket;
import com.drasato.llxue.common.album.imageselected.tools.BitmapCache;
import com.drasato.llxue.common.album.imageselected.tools.ImageCallback;

import java.util.List;

/**
 * 桶Adapter
 * 
 */
public class BucketListAdapter extends BaseAdapter {

	private Context context;

	private List<ImageBucket> buckets;

	/**
	 * One cache per adapter, created in the constructor.
	 */
	BitmapCache cache;

	ImageCallback loaderCallback = new BucketImageCallback(this);
	
	public BucketListAdapter(Context context, List<ImageBucket> buckets) {
		this.context = context;
		this.buckets = buckets;
		cache = new BitmapCache(context);
	}

	public ImageBucket getBucket(int position){
		return buckets.get(position);
	}
	
	/**
	 * Also called after the selected flags change, so the check marks are redrawn even when the
	 * same list is passed in.
	 */
	public void setBuckets(List<ImageBucket> buckets) {
		this.buckets = buckets;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return getBucket(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BucketHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.common_album_imageselected_list_dir_item,
					null);
			holder = new BucketHolder(this);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.id_dir_choose);			
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.id_dir_item_name);
			holder.countView = (TextView) convertView.findViewById(R.id.id_dir_item_count);
			convertView.setTag(holder);
		} else {
			holder = (BucketHolder) convertView.getTag();
		}

		ImageBucket bucket = buckets.get(position);
		if(bucket.imageList!=null && bucket.imageList.size()>0){
			String thumbnailPath = bucket.imageList.get(0).thumbnailPath;
			String imagePath = bucket.imageList.get(0).imagePath;
			// The tag is set before display so the callback can match the loaded bitmap against
			// this row.
			holder.thumbnail.setTag(imagePath);
			
			cache.display(holder.thumbnail, thumbnailPath, imagePath, loaderCallback);
			
		}else{
			// Clearing the bitmap keeps a recycled row from showing another folder's cover when
			// this bucket has no images.
			holder.thumbnail.setImageBitmap(null);
		}
		
		holder.nameView.setText(bucket.bucketName);
		holder.countView.setText(bucket.count + "张");
		if(buckets.get(position).isSelected){
			holder.checkIcon.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the check mark's space in the row layout.
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}

}
