/*
 * Shows picture URLs full screen in a pager and lets the user mark pictures for deletion, then
 * returns the marked URLs. onCreate reads the URLs and the start index from the intent and calls
 * setupPager. Page changes arrive through PreviewPageChangeListener, and tapping the select icon
 * toggles a mark; both refresh the icon and the count through updateSelection. The confirm button
 * returns the marks with RESULT_OK, while cancel finishes without setting a result.
 */
package com.drasato.llxue.studycircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.common.album.AlbumPagerAdapter;
import com.drasato.llxue.common.album.AlbumViewPager;

import java.util.ArrayList;

/**
 *	相册大图显示类
 */
public class PreviewPicActivity extends BaseActivity implements OnClickListener {

	/**
	 * 图片地址
	 */
	ArrayList<String> picUrls = new ArrayList<String>();

	// 要删除的图片地址
	private ArrayList<String> deleteIndexes = new ArrayList<String>();

	/**
	 * 点击图片的索引
	 */
	int currentIndex = 0;

	private TextView cancelButton;
	private ImageView selectIcon;
	private LinearLayout sureButton;
	private TextView selectedCountText;
	AlbumViewPager viewPager;

	private ViewPager.OnPageChangeListener pageChangeListener = new PreviewPageChangeListener(this);

	/**
	 * Marks are kept by URL, not position, so pages that share a URL share one mark. The count is
	 * pictures minus marks: 5 pictures with 2 marked shows 3. A marked picture shows the
	 * unselected icon.
	 */
	final void updateSelection(String url) {
		if (deleteIndexes.contains(url)) {
			selectIcon.setImageResource(R.drawable.option_unselected);
		} else {
			selectIcon.setImageResource(R.drawable.option_selected);
		}
		selectedCountText.setText(picUrls.size() - deleteIndexes.size() + "");
	}

	public void setupPager() {
		if (picUrls.size() > 0) {
			AlbumPagerAdapter adapter = new AlbumPagerAdapter(viewPager, picUrls, 1);
			viewPager.setAdapter(adapter);
			// The adapter must be set before setCurrentItem; currentIndex comes from the CURRENT
			// extra.
			viewPager.setCurrentItem(currentIndex);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.preview_pic_activity);

		viewPager = (AlbumViewPager) findViewById(R.id.albumviewpager);
		cancelButton = (TextView) findViewById(R.id.tv_cancle);
		selectIcon = (ImageView) findViewById(R.id.iv_select);
		sureButton = (LinearLayout) findViewById(R.id.sure);
		selectedCountText = (TextView) findViewById(R.id.selected_photo_btn);

		cancelButton.setOnClickListener(this);
		selectIcon.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		viewPager.setOnPageChangeListener(pageChangeListener);

		if (getIntent().getExtras() != null) {
			// This replaces the empty default list, so picUrls holds whatever PICURLS carried.
			picUrls = getIntent().getExtras().getStringArrayList("PICURLS");
			currentIndex = getIntent().getExtras().getInt("CURRENT");
		}
		selectedCountText.setText(picUrls.size() + "");

		setupPager();
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.tv_cancle:
			// No result is set, so the caller receives RESULT_CANCELED.
			finish();
			break;
		case R.id.iv_select:
			// The pager's current item, not currentIndex, picks which URL is toggled.
			int index = viewPager.getCurrentItem();
			if (deleteIndexes.contains(picUrls.get(index))) {
				deleteIndexes.remove(picUrls.get(index));
			} else {
				deleteIndexes.add(picUrls.get(index));
			}
			updateSelection(picUrls.get(index));
			break;
		case R.id.sure:// 确定,需要删除的图片
			intent = new Intent();
			// Despite its key name, the extra holds URLs.
			intent.putStringArrayListExtra("deleteIndexs", deleteIndexes);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}
	}

}
