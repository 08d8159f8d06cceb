/*
 * Fills the older school detail header from a SchoolDetailInfoDto whose SchoolResult is a list of
 * key/value entries. After inflation it looks up the image, names, website, address, overview and
 * two grids, giving the grids a SchoolAchievementAdapter and a SchoolRamTableAdapter. setData
 * stores the dto, and bindData walks the entries, routing each recognised key to a grid list or a
 * text view. The header image is not filled here; callers reach it through getHeaderImageView.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.detail.adapter.SchoolAchievementAdapter;
import com.drasato.llxue.detail.adapter.SchoolRamTableAdapter;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievementItem;
import com.drasato.llxue.detail.model.schooldetailold.SchoolDetailInfoDto;

import java.util.List;

public class SchoolDetailHeaderView extends RelativeLayout {
	private ImageView headerImage;
	private TextView nameView;
	private TextView translationView;

	private ImageView logoView;
	private TextView websiteView;
	private TextView addressView;
	private TextView overviewView;

	private GridView topTagGrid;
	private SchoolAchievementAdapter topTagAdapter;

	private GridView ramTableGrid;
	private SchoolRamTableAdapter ramTableAdapter;

	private SchoolDetailInfoDto info;

	/**
	 * Both lists are assigned only inside bindData's loop, so they stay as they were when no
	 * matching key is present.
	 */
	private List<SchoolAchievementItem> topTags;
	private List<SchoolAchievementItem> ramTableItems;

	private Context context;

	public SchoolDetailHeaderView(Context context) {
		super(context);
		this.context = context;
	}

	public SchoolDetailHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SchoolDetailHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private void initViews() {

		headerImage = (ImageView) findViewById(R.id.layout_header_image);

		logoView = (ImageView) findViewById(R.id.school_logo);
		nameView = (TextView) findViewById(R.id.school_name);
		translationView = (TextView) findViewById(R.id.school_translation);

		topTagGrid = (GridView) findViewById(R.id.gv_topTag);
		topTagAdapter = new SchoolAchievementAdapter(context);
		topTagGrid.setAdapter(topTagAdapter);

		ramTableGrid = (GridView) findViewById(R.id.gv_ramtable);
		ramTableAdapter = new SchoolRamTableAdapter(context);
		ramTableGrid.setAdapter(ramTableAdapter);

		websiteView = (TextView) findViewById(R.id.website_value);
		addressView = (TextView) findViewById(R.id.address_value);
		overviewView = (TextView) findViewById(R.id.school_overview);
	}

	private void bindData() {
		// Returns before touching any widget when the dto, its respObject or SchoolResult is null
		// or empty.
		if (info == null || info.respObject == null
				|| info.respObject.SchoolResult == null
				|| info.respObject.SchoolResult.size() <= 0)
			return;

		// 根据key，找到value_list的值，创建成list
		for (int i = 0; i < info.respObject.SchoolResult.size(); i++) {
			if ("topTag".equals(info.respObject.SchoolResult.get(i).key)) {
				topTags = info.respObject.SchoolResult.get(i).value_list;
			} else if ("ramTable".equals(info.respObject.SchoolResult.get(i).key)) {
				ramTableItems = info.respObject.SchoolResult.get(i).value_list;
			} else if ("网站".equals(info.respObject.SchoolResult.get(i).key)) {
				websiteView
						.setText(info.respObject.SchoolResult.get(i).value_string);
			} else if ("地址".equals(info.respObject.SchoolResult.get(i).key)) {
				addressView
						.setText(info.respObject.SchoolResult.get(i).value_string);
			} else if ("学校简介".equals(info.respObject.SchoolResult.get(i).key)) {
				overviewView
						.setText(info.respObject.SchoolResult.get(i).value_string);
			}
		}

		String schoolLogo = info.respObject.schoolLogo;
		String schoolName = info.respObject.schoolName;
		String translation = info.respObject.schoolTranslation;
		ImageLoader.getInstance().display(logoView, schoolLogo, R.drawable.avatar_default);
		nameView.setText(translation);
		translationView.setText(schoolName);

		// topTags goes to the adapter as it is, so it is null if no topTag entry has ever arrived.
		topTagAdapter.setList(topTags);
		// One freshly constructed item is appended after the received ram-table entries, which
		// adds an extra grid cell. When no ramTable entry exists, the list stays null and the
		// adapter receives null.
		SchoolAchievementItem item = new SchoolAchievementItem();
		if (ramTableItems != null)
			ramTableItems.add(item);
		ramTableAdapter.setList(ramTableItems);
	}

	/**
	 * Must run after inflation, because bindData writes into the views that initViews found.
	 */
	public void setData(SchoolDetailInfoDto data, Context context) {
		this.info = data;
		this.context = context;
		bindData();
	}

	/**
	 * Returns null until onFinishInflate has looked the view up.
	 */
	public ImageView getHeaderImageView() {
		return headerImage;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}
}
