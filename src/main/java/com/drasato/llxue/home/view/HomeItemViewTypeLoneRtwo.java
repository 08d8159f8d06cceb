/*
 * Home channel block with a title and three pictures whose ids name them left, top and bottom.
 * After inflation the views are found and each picture listens for taps. setData stores the
 * IndexChannelItem, sets the title and loads three images. A tap finds the matching channelContent
 * entry by the tapped view's id and opens it as channel detail when its link starts with "http",
 * and as special column detail otherwise.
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

public class HomeItemViewTypeLoneRtwo extends LinearLayout implements View.OnClickListener {

    private HomeItemTitle titleView;
    private MaskableImageView leftImage;
    private MaskableImageView topImage;
    private MaskableImageView bottomImage;

    /**
     * Set only by setData, and onClick reads it, so setData must run before any picture can be
     * tapped.
     */
    private IndexChannelItem channelItem; // 广告图片实体

    private Context context;

    public HomeItemViewTypeLoneRtwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public HomeItemViewTypeLoneRtwo(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeItemViewTypeLoneRtwo(Context context) {
        super(context);
        this.context = context;
    }

    private void initViews() {
        titleView = (HomeItemTitle) findViewById(R.id.home_item_title);
        leftImage = (MaskableImageView) findViewById(R.id.iv_channel_typelonertwo_left);
        topImage = (MaskableImageView) findViewById(R.id.iv_channel_typelonertwo_top);
        bottomImage = (MaskableImageView) findViewById(R.id.iv_channel_typelonertwo_bottom);

        // All three pictures share this view as their listener, and onClick tells them apart by
        // id.
        leftImage.setOnClickListener(this);
        topImage.setOnClickListener(this);
        bottomImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id-to-index mapping (left 0, top 1, bottom 2) must match setData. If only one side
        // is changed, a tap opens a different ad from the one shown.
        switch (v.getId()) {
        case R.id.iv_channel_typelonertwo_left:
            // The "http" prefix also covers https. Any other link, including an empty one, goes to
            // special column detail as its third argument.
            if (channelItem.channelContent.get(0).linkUrl.startsWith("http")) {
                ActivityLauncher.startChannelDetail(context, channelItem.channelContent.get(0));
            } else {
                ActivityLauncher.startSpecialColumnDetail(context, 0, channelItem.channelContent.get(0).linkUrl);
            }
            break;
        case R.id.iv_channel_typelonertwo_top:
            if (channelItem.channelContent.get(1).linkUrl.startsWith("http")) {
                ActivityLauncher.startChannelDetail(context, channelItem.channelContent.get(1));
            } else {
                ActivityLauncher.startSpecialColumnDetail(context, 0, channelItem.channelContent.get(1).linkUrl);
            }
            break;
        case R.id.iv_channel_typelonertwo_bottom:
            if (channelItem.channelContent.get(2).linkUrl.startsWith("http")) {
                ActivityLauncher.startChannelDetail(context, channelItem.channelContent.get(2));
            } else {
                ActivityLauncher.startSpecialColumnDetail(context, 0, channelItem.channelContent.get(2).linkUrl);
            }
            break;
        }
    }

    /**
     * Shows the channel's name and its pictures, slot k from channelContent entry k.
     */
    public void setData(IndexChannelItem item) {
        // channelContent needs at least three entries, since indexes 0 to 2 are read. With fewer,
        // List.get throws IndexOutOfBoundsException and the view is left half filled.
        this.channelItem = item;
        titleView.setTitleContent(item.channelName);
        ImageLoader.getInstance().display(leftImage, item.channelContent.get(0).imgUrlForAndroid, R.drawable.ph_bannerph_750_320);
        ImageLoader.getInstance().display(topImage, item.channelContent.get(1).imgUrlForAndroid, R.drawable.ph_bannerph_750_320);
        ImageLoader.getInstance().display(bottomImage, item.channelContent.get(2).imgUrlForAndroid, R.drawable.ph_bannerph_750_320);
    }

    @Override
    protected void onFinishInflate() {
        // The lookups in initViews need the children that inflation has just added.
        super.onFinishInflate();
        initViews();
    }
}
