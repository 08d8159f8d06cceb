/*
 * Shows an image section of the school detail as a horizontal gallery of thumbnails, one for each
 * entry in the achievement's value list, whose value strings are image URLs. Tapping a thumbnail
 * opens the album screen at that image, with the full URL list. Views are found after inflation,
 * and each setData rebuilds the gallery.
 */
package com.drasato.llxue.detail.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.detail.model.schooldetailold.SchoolAchievement;

import java.util.ArrayList;

public class SchoolDetailItemViewTypeOne extends LinearLayout implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private LinearLayout gallery;
    private ArrayList<String> imageUrls;
    private SchoolAchievement item;
    private TextView viewAll;

    public SchoolDetailItemViewTypeOne(Context context) {
        super(context);
        this.context = context;
    }

    public SchoolDetailItemViewTypeOne(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public SchoolDetailItemViewTypeOne(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        // The inflater comes from the construction context, so it is ready before setData swaps
        // the context.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        gallery = (LinearLayout) findViewById(R.id.id_gallery);
        viewAll = (TextView) findViewById(R.id.view_all);
    }

    private void bindData() {
        // Clearing first keeps a repeated setData from appending a second row of thumbnails.
        gallery.removeAllViewsInLayout();
        // The URL list is rebuilt in the same order as the thumbnails, so a thumbnail's index
        // equals its image's position in the album.
        imageUrls = new ArrayList<String>();
        for (int i = 0; i < item.value_list.size(); i++) {            
            imageUrls.add(item.value_list.get(i).value_string);
        }
        for (int i = 0; i < item.value_list.size(); i++) {
            View view = inflater.inflate(R.layout.detail_schooldetail_item_typeone_item, gallery, false);
            ImageView image = (ImageView) view.findViewById(R.id.id_index_gallery_item_image);
            // the index doubles as the view id so onClick knows which image was tapped
            image.setId(i);
            ImageLoader.getInstance().display(image, item.value_list.get(i).value_string, 0);
            gallery.addView(view);
            image.setOnClickListener(this);
        }
    }

    public void setData(SchoolAchievement item, Context context) {
        this.item = item;
        this.context = context;
        bindData();
    }

    @Override
    public void onClick(View v) {
        // The tapped view's id is its index, so tapping the third thumbnail (id 2) opens the album
        // at position 2.
        ActivityLauncher.startAlbumItem(context, imageUrls, v.getId());
    }

}
