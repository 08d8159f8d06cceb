/*
 * Builds its own content by inflating my_view_personinfo_bottomitem_dynamic into itself. It then
 * reads only the title from the PersonInfoBottomItem attributes, which it shares with
 * PersonInfoBottomItemView. Callers fill the row afterwards through the exposed thumbnail and text
 * views, and setImageType passes a shape type straight to the thumbnail.
 */
package com.drasato.llxue.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasato.llxue.R;
import com.drasato.llxue.StyleableIds;
import com.drasato.llxue.common.view.widget.imageview.RoundImageView;

/**
 * The profile's latest-post row: title (attr personinfobottom_title), a thumbnail and the text.
 */
public class PersonInfoBottomItemDynamicView extends LinearLayout {

    private RoundImageView imageView;
    private TextView contentView;

    public PersonInfoBottomItemDynamicView(Context context) {
        this(context, null);
    }

    public PersonInfoBottomItemDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this row and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.my_view_personinfo_bottomitem_dynamic, this, true);
        imageView = (RoundImageView) findViewById(R.id.iv_first);
        contentView = (TextView) findViewById(R.id.content);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.PersonInfoBottomItem);
        ((TextView) findViewById(R.id.title)).setText(a.getString(StyleableIds.PersonInfoBottomItem_personinfobottom_title));
        // The TypedArray is recycled once the title is read and must not be used after this.
        a.recycle();
    }

    public void setImageType(int type) {
        imageView.setType(type);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getContentView() {
        return contentView;
    }
}
