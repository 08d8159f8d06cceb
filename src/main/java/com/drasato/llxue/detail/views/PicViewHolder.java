/*
 * Holds the image view found in a picture cell, so a recycled cell can skip a fresh view lookup.
 */
package com.drasato.llxue.detail.views;

import com.drasato.llxue.common.view.widget.imageview.CustomShapeImage;

public final class PicViewHolder {
    final SchoolDetailFragmentBlogContentItemView view;

    public PicViewHolder(SchoolDetailFragmentBlogContentItemView view) {
        this.view = view;
    }

    public CustomShapeImage image;
}
