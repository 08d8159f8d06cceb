/*
 * Backs a grid of picked image paths plus one trailing add tile. getView fills each cell from a
 * cached SelectedImageViewHolder and attaches a DeleteClickListener and an ImageClickListener for
 * its position. A delete edits the shared images list and posts an event, while taps go to the
 * callback set through setItemClickListener. The add tile is hidden once nine images are chosen.
 */
package com.drasato.llxue.studycircle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.drasato.llxue.R;
import com.drasato.llxue.common.album.imageselected.tools.ImageLoader;
import com.drasato.llxue.common.album.imageselected.tools.ScheduleMode;
import com.drasato.llxue.common.view.widget.imageview.CustomShapeImage;

import java.util.LinkedList;
import java.util.List;

/**
 * 已选图片列表适配器
 *
 */
public class SelectedImageAdapter extends BaseAdapter
{

	private Context context;
	
	/**
	 * Public so the click listeners can read and edit it. The constructor and setImages replace it
	 * with the caller's list, so deletions change that same list.
	 */
	public List<String> images = new LinkedList<String>();
	
	public String getImagePath(int position)
	{
		return images.get(position);
	}
	
	// 图片单击事件回调
    public ItemClickListener itemClickListener;
    
    public void setItemClickListener(ItemClickListener $itemClickListener)
    {
    	itemClickListener = $itemClickListener;
    }
    
	/**
	 * 构造器
	 */
	public SelectedImageAdapter(Context context, List<String> $images)
	{
		this.context = context;
		images = $images;
	}
	
	public void setImages(List<String> $images)
	{
		images = $images;
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount()
	{
		// One extra slot for the add tile, so 3 images give 4 cells.
		return images.size() + 1;
	}

	@Override
	public Object getItem(int position)
	{
		return getImagePath(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		SelectedImageViewHolder holder;
		
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(
					R.layout.studycircle_published_selectedimage_grid_item, null);
			
			holder = new SelectedImageViewHolder(this);

			holder.itemContainer = (FrameLayout) convertView.findViewById(R.id.flt_item);
			holder.addIcon = (ImageView) convertView.findViewById(R.id.id_item_add);
			holder.image = (CustomShapeImage) convertView.findViewById(R.id.id_item_image);
			holder.deleteButton = (ImageButton) convertView.findViewById(R.id.id_item_del);

			convertView.setTag(holder); // 绑定ViewHolder对象
		}
		else
		{
			holder = (SelectedImageViewHolder) convertView.getTag(); // 取出ViewHolder对象
		}

		holder.image.setHeightRatio(1f); // 图片比例，此处为正方形

		// Fills the cell only when the parent's child count equals the position, which holds while
		// cells are appended in order. Calls where it does not hold keep the holder's earlier
		// contents and only rebind the listeners below.
		if (parent.getChildCount() == position)
		{
			// The last slot is the add tile: it shows the add background and icon and hides the
			// delete button.
			if (position == images.size())
			{
				holder.image.setImageResource(R.drawable.published_addpic_bg);
				holder.deleteButton.setVisibility(View.GONE);
				holder.addIcon.setVisibility(View.VISIBLE);
				holder.itemContainer.setVisibility(View.VISIBLE);
				// Position 9 means nine images are already in the list, so the add tile is hidden
				// and no tenth can be added from the grid.
				if (position == 9){
					holder.itemContainer.setVisibility(View.GONE);
				}
			}
			else
			{
				holder.itemContainer.setVisibility(View.VISIBLE);
				holder.addIcon.setVisibility(View.GONE);
				holder.deleteButton.setVisibility(View.VISIBLE);
				// Hands the path and the target view to ImageLoader, which fills in the image.
				ImageLoader.getInstance(3, ScheduleMode.LIFO)
						.loadImage(images.get(position), holder.image);
			}
		}
		
		// New listeners are attached on every call, so a recycled view always acts on the position
		// it currently shows.
		holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
		holder.image.setOnClickListener(new ImageClickListener(this, holder, position));

		return convertView;
	}
}
