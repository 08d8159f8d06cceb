/*
 * Opens the album screen when a picture in a blog entry is tapped, passing that entry's picture
 * list from the owning item view and the tapped position.
 */
package com.drasato.llxue.detail.views;

import android.view.View;
import android.widget.AdapterView;

import com.drasato.llxue.base.view.ActivityLauncher;

class BlogItemClickListener implements AdapterView.OnItemClickListener {
    final  SchoolDetailFragmentBlogContentItemView view;

    BlogItemClickListener(SchoolDetailFragmentBlogContentItemView view) {
        this.view = view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityLauncher.startAlbumItem(this.view.context, this.view.pics, position);

    }
}
