/*
 * Home channel block with a title and one picture. After inflation the title and picture are
 * found. setData sets the title and loads channelContent entry 0, and a tap on the picture opens
 * that same entry, through channel detail for an "http" link and through special column detail
 * otherwise.
 */
package com.drasato.llxue.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.view.widget.imageview.MaskableImageView;
import com.drasato.llxue.home.model.IndexChannelItem;

/**
 * 只有一张图
 */
public class HomeItemViewTypeOne extends LinearLayout implements View.OnClickListener {

    private HomeItemTitle titleView;
    private MaskableImageView imageView;

    /**
     * Set by setData and read on every tap, so it must be set before the picture is clickable in
     * use.
     */
    private IndexChannelItem channelItem; // 广告图片实体

    private Context context;

    public HomeItemViewTypeOne(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public HomeItemViewTypeOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeItemViewTypeOne(Context context) {
        super(context);
        this.context = context;
    }

    private void initViews() {
        titleView = (HomeItemTitle) findViewById(R.id.home_item_title);
        imageView = (MaskableImageView) findViewById(R.id.iv_channel_typeone);
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only entry 0 is used, and any further entries are ignored. Links starting with https
        // also pass this check.
        if (channelItem.channelContent.get(0).linkUrl.startsWith("http")) {
            ActivityLauncher.startChannelDetail(context, channelItem.channelContent.get(0));
        }else {
            ActivityLauncher.startSpecialColumnDetail(context, 0, channelItem.channelContent.get(0).linkUrl);
        }
    }

    /**
     * Shows the channel's name and its pictures, slot k from channelContent entry k.
     */
    public void setData(IndexChannelItem item) {
        // channelContent must hold at least one entry, or get(0) throws before the image is
        // requested.
        this.channelItem = item;
        titleView.setTitleContent(item.channelName);
        ImageLoader.getInstance().display(imageView, item.channelContent.get(0).imgUrlForAndroid, R.drawable.ph_bannerph_750_320);
    }

    @Override
    protected void onFinishInflate() {
        // initViews needs the inflated children, which exist only from this point on.
        super.onFinishInflate();
        initViews();
    }
}
