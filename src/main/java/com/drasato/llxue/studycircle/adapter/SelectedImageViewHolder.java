/*
 * Caches the four views of a selected-image grid cell (container, add icon, image and delete
 * button), along with the adapter that created it.
 */
package com.drasato.llxue.studycircle.adapter;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.drasato.llxue.common.view.widget.imageview.CustomShapeImage;

class SelectedImageViewHolder
{

	final SelectedImageAdapter adapter;
	
	SelectedImageViewHolder(SelectedImageAdapter $adapter)
	{
		adapter = $adapter;
	}
	
	// 图片项容器
	FrameLayout itemContainer;
	
	// 添加图片
	ImageView addIcon;
	
	// 图片VIEW
	CustomShapeImage image;
	
	// 删除按钮
	ImageButton deleteButton;
}
