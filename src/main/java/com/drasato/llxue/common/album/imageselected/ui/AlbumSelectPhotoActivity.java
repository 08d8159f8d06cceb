/*
 * Hosts the photo picker. onCreate takes the caller's selected paths into the static
 * ImageGridAdapter.selectedPaths list, loads the album buckets, shows the first bucket's images in
 * the grid and wires the header, cancel, confirm and preview listeners. Choosing a folder goes
 * through a popup list that is built on first use. Taking a photo goes through the camera activity
 * with request code 0, and previewing goes through request code 1; onActivityResult handles both.
 * Cancel, confirm, back and a successful capture each post a FriendSelectEvent carrying the shared
 * selection list and then finish. Helper classes in this package read and write the
 * package-private fields here directly.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.common.album.imageselected.bean.ImageBucket;
import com.drasato.llxue.common.album.imageselected.bean.ImageItem;
import com.drasato.llxue.common.album.imageselected.tools.AlbumLoader;
import com.drasato.llxue.common.utils.json.StringUtils;
import com.drasato.llxue.event.FriendSelectEvent;
import com.drasato.llxue.other.config.StoragePaths;
import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AlbumSelectPhotoActivity extends BaseActivity {

	private TextView previewView;
	TextView dirNameView;
	ImageView dirArrowView;
	private RelativeLayout headerLayout;
	private TextView cancelView;
	TextView selectedCountView;
	private GridView photoGrid;
	private LinearLayout confirmBar;
	private int selectType;
	// popup
	private View popupView;
	private ListView dirListView;
	PopupWindow dirPopup;

	/**
	 * Full file path of the pending camera capture; openCamera sets it, and it is read when
	 * request code 0 comes back OK.
	 */
	protected String capturePath;
	private int screenHeight;
	private int screenWidth;
	// data
	AlbumLoader imageLoader;
	/**
	 * Album folders, with index 0 selected at start; BucketItemClickListener moves the isSelected
	 * flag between its elements.
	 */
	List<ImageBucket> buckets = new ArrayList<ImageBucket>();
	int currentIndex = 0;
	/**
	 * Images of the selected bucket, sorted by descending numeric id before they are shown.
	 */
	List<ImageItem> images = new ArrayList<ImageItem>();

	ImageGridAdapter photoAdapter;
	BucketListAdapter dirAdapter;

	// 加载相册数据
	private void loadAlbumData() {
		// The first bucket is marked selected and shown, so the returned list must hold at least
		// one bucket or get(0) throws.
		buckets = imageLoader.getBucketsWithCameraRoll(true);
		buckets.get(0).isSelected = true;
		images = buckets.get(0).imageList;
		// Newest ids first: ImageIdComparator orders by descending numeric imageId.
		Collections.sort(images, new ImageIdComparator(this));
		updateGrid();
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		imageLoader = AlbumLoader.getInstance();
		imageLoader.init(getApplicationContext());
		photoGrid = (GridView) findViewById(R.id.gird_photo_list);
		confirmBar = (LinearLayout) findViewById(R.id.sure);
		selectedCountView = (TextView) findViewById(R.id.selected_photo_btn);

		previewView = (TextView) findViewById(R.id.preview);
		dirNameView = (TextView) findViewById(R.id.selected_photo_name_text);
		cancelView = (TextView) findViewById(R.id.quxiao_btn);
		dirArrowView = (ImageView) findViewById(R.id.selected_photo_icon);

		headerLayout = (RelativeLayout) findViewById(R.id.selected_photo_header_layout);
		dirArrowView
				.setBackgroundResource(R.drawable.common_album_imageselected_navigationbar_arrow_down);

	}

	/**
	 * Builds the folder popup once, at three fifths of the screen height (a 1920-pixel screen
	 * gives 1152), and reuses it afterwards; the adapter is bound to the buckets list as it stands
	 * at that first call.
	 */
	final void showDirPopup() {
		if (dirPopup == null) {
			popupView = LayoutInflater.from(this).inflate(
					R.layout.common_album_imageselected_image_select_dirlist, null);
			dirListView = (ListView) popupView.findViewById(R.id.id_list_dirs);
			dirPopup = new PopupWindow(popupView, LayoutParams.FILL_PARENT,
					screenHeight * 3 / 5);
			dirAdapter = new BucketListAdapter(this, buckets);
			dirListView.setAdapter(dirAdapter);
		}

		dirPopup.setFocusable(true);
		dirPopup.setOutsideTouchable(true);
		// A background drawable together with outside-touchable lets a tap outside the popup
		// dismiss it.
		dirPopup.setBackgroundDrawable(new BitmapDrawable());
		// The arrow points up while the popup is open; PopupDismissListener turns it back down.
		dirArrowView
				.setBackgroundResource(R.drawable.common_album_imageselected_navigationbar_arrow_up);
		dirPopup.showAsDropDown(headerLayout, 0, 0);
		// These listeners are set on every show and replace the instances set before.
		dirPopup.setOnDismissListener(new PopupDismissListener(this));
		dirListView.setOnItemClickListener(new BucketItemClickListener(this));
	}

	/**
	 * 给控件添加监听器
	 */
	private void bindListeners() {
		// 取消按钮
		cancelView.setOnClickListener(new CancelClickListener(this));
		dirNameView.setOnClickListener(new DirPopupClickListener(this));
		confirmBar.setOnClickListener(new ConfirmClickListener(this));
		// 预览按钮
		previewView.setOnClickListener(new PreviewClickListener(this));

	}

	/**
	 * Creates a fresh adapter over the current images on each call. The count label is written
	 * only when something is selected, so with an empty selection it keeps whatever text it had.
	 */
	public void updateGrid() {
		photoAdapter = new ImageGridAdapter(this, images);
		photoGrid.setAdapter(photoAdapter);
		if (ImageGridAdapter.selectedPaths.size() > 0) {
			selectedCountView.setText("" + ImageGridAdapter.selectedPaths.size());
		}
		// FooterClickListener and ItemSelectListener both call through adapter.listener, so the
		// callback has to be set before the first tap.
		photoAdapter.setListener(new ActivitySelectionCallback(this));
	}

	/*
	 * 更新图库
	 */
	public void scanFile(String path) {
		// Asks the media scanner to index the new file so it shows up in the gallery.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		intent.setData(Uri.fromFile(new File(path)));
		sendBroadcast(intent);
	}

	/**
	 * 打开相机
	 */
	protected void openCamera() {
		// An empty path marks the no-storage case and leads to the toast below.
		String path = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = StoragePaths.cameraDir;
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		if (StringUtils.isEmpty(path)) {
			Toast.makeText(this, "请插入SD卡", Toast.LENGTH_LONG).show();
		} else {
			// A timestamp down to the second keeps file names apart when captures are made in
			// different seconds.
			SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
			String filename = "66xue_" + timeStampFormat.format(new Date()) + ".jpg";
			Uri imageUri = Uri.fromFile(new File(path, filename));
			// capturePath is a plain concatenation, so it matches the file handed to the camera
			// only when StoragePaths.cameraDir ends with a separator.
			capturePath = path + filename;
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// Request code 0 sends the result to the capture branch of onActivityResult.
			startActivityForResult(intent, 0);
		}
	}


	void releaseMemory() {
		// This only requests a garbage collection, and the runtime may ignore it.
		System.gc();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("888888","-------------1-------------------");
		switch (requestCode) {
			case (0): {
				if (resultCode == RESULT_OK) {
					// The nine-photo limit is checked by ActivitySelectionCallback before the
					// camera opens, not here.
					ImageGridAdapter.selectedPaths.add(capturePath);
					scanFile(capturePath);
					// A capture ends the picker at once and returns the selection, including the
					// new photo.
					EventBus.getDefault().post(new FriendSelectEvent(0,
							ImageGridAdapter.selectedPaths, null, null,
							null));
					finish();
				}
			}
			break;

			case (1): {
				// 预览界面返回
				if (resultCode == RESULT_OK) {

					// The preview screen returns the removed entries as path strings, so
					// remove(Object) drops them by value; a path that is not in the list is
					// ignored.
					ArrayList<String> deleteIndexs = data.getStringArrayListExtra("deleteIndexs");
					if(deleteIndexs.size()>0){
						for(int i=0;i<deleteIndexs.size();i++){
							ImageGridAdapter.selectedPaths.remove(deleteIndexs.get(i));
						}
						// Redraws the grid so the removed items lose their selected overlay.
						photoAdapter.notifyDataSetChanged();

						selectedCountView.setText(""+ImageGridAdapter.selectedPaths.size());
					}
				}
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Posts the selection on back as well, so callers get the same event that confirm and
		// cancel send.
		EventBus.getDefault().post(new FriendSelectEvent(0,
				ImageGridAdapter.selectedPaths, null, null, null));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
		setContentView(R.layout.common_album_imageselected_photo_select_view);
		// clear empties the list left from any earlier run, and then the field is pointed at the
		// caller's ArrayList, which all later code changes in place.
		ImageGridAdapter.selectedPaths.clear();//加载每次清除已选择的图片
		ImageGridAdapter.selectedPaths = getIntent().getStringArrayListExtra(
				"data");
		// The type defaults to 2; type 1 launches the camera straight away, before the views and
		// album data below are set up.
		selectType = getIntent().getIntExtra("type", 2);
        if (selectType == 1) {
            openCamera();
        }
		//获取屏幕的分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		// Order matters: initViews creates the loader and finds the views that loadAlbumData
		// (through updateGrid) and bindListeners then use.
		initViews();
		loadAlbumData();
		bindListeners();
	}


	@Override
	protected void onDestroy() {
		releaseMemory();
		super.onDestroy();
	}
}
