/*
 * Toggles one photo's path in the shared selection when its thumbnail is tapped, and updates the
 * bound cell's box and overlay directly instead of redrawing the grid.
 */
package com.drasato.llxue.common.album.imageselected.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.drasato.llxue.R;

class ItemSelectListener implements View.OnClickListener{
	 final ImageGridAdapter adapter;
	 GridItemHolder holder;
	 int position;
	
	ItemSelectListener(ImageGridAdapter adapter, GridItemHolder holder, int position){
		this.adapter=adapter;
		this.holder=holder;
		this.position=position;
	}
	@Override
	public void onClick(View v) {
		// position is the grid position, so position - 1 indexes the adapter's images.
		if(ImageGridAdapter.selectedPaths.contains(adapter.images.get(position - 1).imagePath)){
			ImageGridAdapter.selectedPaths.remove(adapter.images.get(position - 1).imagePath);
			holder.selectBox.setImageResource(R.drawable.common_album_imageselected_picture_unselected);
			holder.thumbnail.setColorFilter(null);
		}else{
			// The cap applies only to adding: with nine selected, a tenth tap shows a toast and
			// returns before the callback runs, while deselecting always works.
			if(ImageGridAdapter.selectedPaths.size()>=9){
				Toast.makeText(adapter.context, "您最多只能选择9张照片", Toast.LENGTH_SHORT).show();
				return;
			}
			ImageGridAdapter.selectedPaths.add(adapter.images.get(position - 1).imagePath);
			holder.selectBox.setImageResource(R.drawable.common_album_imageselected_pictures_selected);
			holder.thumbnail.setColorFilter(Color.parseColor("#77000000"));
		}
		// Passes the list itself so ActivitySelectionCallback can show its size.
		adapter.listener.onSelectionChanged(ImageGridAdapter.selectedPaths);
	}
	
}
