/*
 * Shows one channel list entry: cover image, title, intro and read count. The child views are
 * looked up in onFinishInflate, so the view must be inflated from a layout that contains those ids
 * before bindData is called. bindData then fills them from a ChannelItem.
 */
package com.drasato.llxue.discover.specialcolumn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.discover.model.ChannelItem;

public class SpecialColumnView extends LinearLayout{
	private ImageView imageView;
	private TextView titleView;
	private TextView contentView;
	private TextView countView;
	private ChannelItem item;
	private Context context;
	public SpecialColumnView(Context context) {
		super(context);
	}

	public SpecialColumnView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The lookups happen here, after the XML children exist; in the constructors findViewById
		// would return null.
		findViews();
	}

	private void findViews() {
		imageView = (ImageView) findViewById(R.id.specialcolumn_img);
		titleView = (TextView) findViewById(R.id.specialcolumn_title);
		contentView = (TextView) findViewById(R.id.specialcolumn_content);
		countView = (TextView) findViewById(R.id.readed_count);
	}
	
	public void bindData(ChannelItem item,Context context){
		this.item = item;
		this.context = context;
		// A null item leaves whatever the views showed before, which matters when a recycled row
		// is rebound.
		if (this.item != null) {
			// The placeholder drawable is shown while the image loads or when the URL is missing.
			ImageLoader.getInstance().display(imageView, item.contentImageURL,R.drawable.ph_topic_160_120);
			titleView.setText(item.title);
			contentView.setText(item.contentIntro);
			// The count is shown with the "阅读" suffix, so 12 reads appears as "12阅读".
			countView.setText(item.count + "阅读");
		}
	}
}
