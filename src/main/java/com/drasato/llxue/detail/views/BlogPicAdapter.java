/*
 * Supplies the picture cells of one blog entry to a list or grid widget, one cell for each
 * SchoolDetailAffix in its list. A new cell inflates a shape image and keeps it in a PicViewHolder
 * tag, and each bind asks the shared ImageLoader to show the affix URL with a placeholder.
 */
package com.drasato.llxue.detail.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drasato.llxue.R;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.view.widget.imageview.CustomShapeImage;
import com.drasato.llxue.detail.model.schooldetailv1.SchoolDetailAffix;

import java.util.ArrayList;
import java.util.List;

class BlogPicAdapter extends BaseAdapter {
	final SchoolDetailFragmentBlogContentItemView view;
	private LayoutInflater inflater;
	private List<SchoolDetailAffix> affixes = new ArrayList<SchoolDetailAffix>();
	

	public BlogPicAdapter(SchoolDetailFragmentBlogContentItemView view) {
		super();
		this.view=view;
		this.inflater = LayoutInflater.from(view.context);
	}

	@Override
	public int getCount() {
		// The cell count follows the affix list size, so an empty list yields no cells.
		return affixes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id matches its picture only while the list order
		// stays the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new views are inflated, because a recycled view already carries its PicViewHolder
		// in the tag. Both branches display the image again, since a recycled cell may still show
		// another position's picture.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.detail_fragment_schooldetail_blogcontent_item_pic, null);
			PicViewHolder viewHolder = new PicViewHolder(view);
			viewHolder.image = (CustomShapeImage) convertView.findViewById(R.id.iv_pic);
			ImageLoader.getInstance().display(viewHolder.image, affixes.get(position).url, R.drawable.ph_topic_170_170);
			convertView.setTag(viewHolder);
		} else {
			PicViewHolder viewHolder = (PicViewHolder) convertView.getTag();
			ImageLoader.getInstance().display(viewHolder.image, affixes.get(position).url, R.drawable.ph_topic_170_170);
		}
		return convertView;
	}
}
