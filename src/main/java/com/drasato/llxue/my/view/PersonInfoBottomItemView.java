/*
 * A profile row that inflates my_view_personinfo_bottomitem into itself and configures itself from
 * the PersonInfoBottomItem attributes at construction. The three thumbnails live in one array, so
 * setImageType and setImageViewCount each loop over it. The three getters hand out fixed slots for
 * callers to load images into, whether or not those slots are visible.
 */
package com.drasato.llxue.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.StyleableIds;
import com.drasato.llxue.common.view.widget.imageview.RoundImageView;

/**
 * A profile row: title, a count and up to three thumbnails (attrs personinfobottom_title, _count,
 * _shapetype; the shape type is the thumbnails' RoundImageView type).
 */
public class PersonInfoBottomItemView extends LinearLayout {

    private TextView countView;
    private RoundImageView[] images;

    public PersonInfoBottomItemView(Context context) {
        this(context, null);
    }

    public PersonInfoBottomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.my_view_personinfo_bottomitem, this, true);
        countView = (TextView) findViewById(R.id.tv_count);
        // The array must exist before setImageType and setImageViewCount run below, because both
        // iterate over it.
        images = new RoundImageView[]{(RoundImageView) findViewById(R.id.iv_first),
                (RoundImageView) findViewById(R.id.iv_second), (RoundImageView) findViewById(R.id.iv_third)};
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PersonInfoBottomItem);
        ((TextView) findViewById(R.id.title)).setText(a.getString(StyleableIds.PersonInfoBottomItem_personinfobottom_title));
        // Missing attributes default to 0, meaning shape type 0 and a count of 0, which hides
        // every thumbnail.
        setImageType(a.getInt(StyleableIds.PersonInfoBottomItem_personinfobottom_shapetype, 0));
        setImageViewCount(a.getInt(StyleableIds.PersonInfoBottomItem_personinfobottom_count, 0));
        a.recycle();
    }

    public void setImageType(int type) {
        for (RoundImageView image : images) {
            image.setType(type);
        }
    }

    /**
     * Shows the count and the first min(count, 3) thumbnails.
     */
    public void setImageViewCount(int count) {
        countView.setText(String.valueOf(count));
        for (int i = 0; i < images.length; i++) {
            // For example, count 2 shows slots 0 and 1 and hides slot 2. Count 5 shows all three
            // while the text still reads 5. A count of 0 or below hides all three.
            images[i].setVisibility(i < count ? View.VISIBLE : View.GONE);
        }
    }

    public ImageView getImageViewFirst() {
        return images[0];
    }

    public ImageView getImageViewSecond() {
        return images[1];
    }

    public ImageView getImageViewThird() {
        return images[2];
    }
}
