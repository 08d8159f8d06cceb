/*
 * Scans the device's external image store through a ContentResolver and groups the images into
 * ImageBucket objects keyed by bucket id. Each image gets a thumbnail path looked up from an
 * earlier query of the thumbnail table. init must run before any getBuckets call, because
 * scanMedia uses the resolver that init stores. getBuckets scans on the first call, or again when
 * refresh is asked for, and returns the buckets in HashMap order. getBucketsWithCameraRoll puts an
 * extra bucket holding every image at the front.
 */
package com.drasato.llxue.common.album.imageselected.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;

import com.drasato.llxue.common.album.imageselected.bean.ImageBucket;
import com.drasato.llxue.common.album.imageselected.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 本地相册加载
 * 
 *
 */
public class AlbumLoader {

	/** 简单类名 */
	final String tag = getClass().getSimpleName();
	/** 最近创建的实例 */
	private static AlbumLoader instance;

	/**
	 * A null context also marks the instance as not yet set up; init only does its work while this
	 * is null.
	 */
	Context context;
	ContentResolver contentResolver;

	/** Thumbnail PATH cache table */
	HashMap<String, String> thumbnailPaths = new HashMap<String, String>();

	List<HashMap<String, String>> thumbnailRows = new ArrayList<HashMap<String, String>>();

	/** Bucket id, bucket */
	HashMap<String, ImageBucket> buckets = new HashMap<String, ImageBucket>();

	/**
	 * Set once scanMedia has finished; getBuckets checks it to skip rescans.
	 */
	boolean loaded = false;

	/**
	 * 私有的构造方法
	 */
	private AlbumLoader() {

	}

	/**
	 * 获得AlbumLoader对象，每次调用都新建一个实例
	 * 
	 * @return AlbumLoader对象
	 */
	public static AlbumLoader getInstance() {
		// The static field is overwritten on every call, so each caller gets a new loader with
		// empty caches and loaded false.
		instance = new AlbumLoader();

		return instance;
	}

	/**
	 * Load thumbnail paths to java memory
	 */
	private void loadThumbnails(Cursor cursor) {
		// A null or empty cursor leaves thumbnailPaths as it was.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int _idColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);

				int image_idColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);

				int dataColumn = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

				do {
					int _id = cursor.getInt(_idColumn);
					int image_id = cursor.getInt(image_idColumn);
					String data = cursor.getString(dataColumn);
					// The key is the image id as a string so it matches the Media._ID strings read
					// in scanMedia; a later row with the same image id replaces the earlier path.
					thumbnailPaths.put("" + image_id, data);
				} while (cursor.moveToNext());
			}
		}
	}

	/**
	 * Query thumbnails
	 */
	private void queryThumbnails() {
		String[] projection = { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
		// No selection or sort order, so every row of the external thumbnail table is read.
		Cursor cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);
		loadThumbnails(cursor);
	}

	/**
	 * Build image data by cursor
	 */
	void scanMedia() {

		long startTime = System.currentTimeMillis();

		// Buckets are rebuilt from scratch on each scan, while thumbnailPaths is only added to or
		// overwritten by the thumbnail query.
		buckets.clear();

		// query thumbnails
		queryThumbnails();

		String columns[] = new String[] { Media._ID, Media.BUCKET_ID,
				Media.PICASA_ID, Media.DATA, Media.DISPLAY_NAME,
				Media.TITLE, Media.SIZE, Media.BUCKET_DISPLAY_NAME };

		// No selection, so every external image is read; a null or empty cursor leaves buckets
		// empty, yet loaded still becomes true below.
		Cursor cur = contentResolver.query(Media.EXTERNAL_CONTENT_URI, columns,
				null, null, null);
		if (cur != null) {
			if (cur.moveToFirst()) {
				// getColumnIndexOrThrow throws IllegalArgumentException if the provider lacks one
				// of these columns.
				int photoIDIndex = cur.getColumnIndexOrThrow(Media._ID);
				int photoPathIndex = cur.getColumnIndexOrThrow(Media.DATA);
				int photoNameIndex = cur
						.getColumnIndexOrThrow(Media.DISPLAY_NAME);
				int photoTitleIndex = cur.getColumnIndexOrThrow(Media.TITLE);
				int photoSizeIndex = cur.getColumnIndexOrThrow(Media.SIZE);
				int bucketDisplayNameIndex = cur
						.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
				int bucketIdIndex = cur.getColumnIndexOrThrow(Media.BUCKET_ID);
				int picasaIdIndex = cur.getColumnIndexOrThrow(Media.PICASA_ID);

				int totalNum = cur.getCount();

				do {
					String _id = cur.getString(photoIDIndex);
					String name = cur.getString(photoNameIndex);
					String path = cur.getString(photoPathIndex);
					String title = cur.getString(photoTitleIndex);
					String size = cur.getString(photoSizeIndex);
					String bucketName = cur.getString(bucketDisplayNameIndex);
					String bucketId = cur.getString(bucketIdIndex);
					String picasaId = cur.getString(picasaIdIndex);

					// The first row seen for a bucket id creates the bucket and fixes its name;
					// later rows only add to it. For example, three rows with the same bucket id
					// give one bucket with count 3 and three items.
					ImageBucket bucket = buckets.get(bucketId);
					if (bucket == null) {
						bucket = new ImageBucket();
						buckets.put(bucketId, bucket);
						bucket.imageList = new ArrayList<ImageItem>();
						bucket.bucketName = bucketName;
					}
					bucket.count++;
					ImageItem imageItem = new ImageItem();
					imageItem.imageId = _id;
					imageItem.imagePath = path;
					// This is null when the thumbnail table has no row for this image id.
					imageItem.thumbnailPath = thumbnailPaths.get(_id);
					bucket.imageList.add(imageItem);

				} while (cur.moveToNext());
			}
		}

		Iterator<Entry<String, ImageBucket>> itr = buckets.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, ImageBucket> entry = (Map.Entry<String, ImageBucket>) itr.next();
			ImageBucket bucket = entry.getValue();
			for (int i = 0; i < bucket.imageList.size(); ++i) {
				ImageItem image = bucket.imageList.get(i);
			}
		}
		loaded = true;

		long endTime = System.currentTimeMillis();
	}

	public void init(Context context) {
		// Only the first context is taken; later calls with a different context are ignored for
		// this instance.
		if (this.context == null) {
			this.context = context;
			contentResolver = context.getContentResolver();

			this.thumbnailPaths.clear();
			this.thumbnailRows.clear();
			this.buckets.clear();
		}
	}

	/**
	 * 获取所有相册
	 * @param refresh 是否重新扫描，未扫描过时总会扫描
	 * @return
	 */
	public List<ImageBucket> getBuckets(boolean refresh) {
		// The condition reduces to refresh || !loaded.
		if (refresh || (!refresh && !loaded)) {
			scanMedia();
		}
		// A fresh list is returned, so callers can insert into it without touching the buckets
		// map.
		List<ImageBucket> tmpList = new ArrayList<ImageBucket>();
		Iterator<Entry<String, ImageBucket>> itr = buckets.entrySet().iterator();
		while (itr.hasNext()) {
			Map.Entry<String, ImageBucket> entry = (Map.Entry<String, ImageBucket>) itr.next();
			tmpList.add(entry.getValue());
		}
		return tmpList;
	}

	/**
	 * 获取所有相册，并在首位加入包含全部图片的相册
	 * @param refresh 是否重新扫描
	 * @return
	 */
	public List<ImageBucket> getBucketsWithCameraRoll(boolean refresh) {
		// The returned list is a new ArrayList, so inserting at index 0 leaves the buckets map
		// unchanged.
		List<ImageBucket> list = getBuckets(refresh);

		// The same ImageItem objects are shared with their own buckets, so setting isSelected on
		// an item here also changes it there.
		List<ImageItem> mList = new ArrayList<ImageItem>();
		for (int i = 0; i < list.size(); i++) {
			for (int j = 0; j < list.get(i).imageList.size(); j++) {
				mList.add(list.get(i).imageList.get(j));
			}
		}
		ImageBucket cameraRoll = new ImageBucket();
		cameraRoll.imageList = mList;
		// The name is a fixed label, and the count is the total across all buckets; for example,
		// buckets of 3 and 5 images give 8.
		cameraRoll.bucketName = "相机胶卷";
		cameraRoll.count = mList.size();
		list.add(0, cameraRoll);
		return list;
	}

}
