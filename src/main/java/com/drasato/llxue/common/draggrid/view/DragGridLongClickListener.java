/*
 * Begins a drag on a long press. It records the pressed position, measures the item and the grid's
 * rows, snapshots the item as a bitmap for DragGrid.startDrag, and then hides the original item.
 * It reads coordinates from the MotionEvent given at construction and from grid.downX and
 * grid.downY, so both must describe the press that led to this long click.
 */
package com.drasato.llxue.common.draggrid.view;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.TextView;

import com.drasato.llxue.R;

/**
 * Starts dragging the long-pressed item of a {@link DragGrid}.
 */
class DragGridLongClickListener implements OnItemLongClickListener {
	
	final DragGrid grid;
	final MotionEvent event;

	DragGridLongClickListener(DragGrid grid, MotionEvent event) {
		super();
		this.grid = grid;
		this.event = event;
	}
	
	@Override
	public boolean onItemLongClick (AdapterView<?> parent, View view, int position, long id) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		grid.startPosition = position;
		grid.dragPosition = position;
		// getChildAt takes an index among visible children, so the first visible position is
		// subtracted. With first visible position 4 and position 6, the child at index 2 is used.
		ViewGroup item = (ViewGroup) grid.getChildAt(grid.dragPosition - grid.getFirstVisiblePosition());
		TextView view2 = (TextView) item.findViewById(R.id.text_item);
		view2.setSelected(true);
		view2.setEnabled(false);
		grid.itemHeight = item.getHeight();
		grid.itemWidth = item.getWidth();
		grid.itemTotalCount = grid.getCount();
		// Rows are rounded up: 10 items in 4 columns give 10/4 = 2 rows, and the remainder of 2
		// adds one more, making 3.
		grid.rowCount = grid.itemTotalCount / grid.columnCount;
		grid.remainder = grid.itemTotalCount % grid.columnCount;
		if (grid.remainder != 0) {
			grid.rowCount = (grid.rowCount + 1);
		}
		if (grid.dragPosition != AdapterView.INVALID_POSITION) {
			// dragPoint is the touch offset inside the item. dragOffset is the gap between raw
			// screen coordinates and view-local coordinates.
			grid.dragPointX = (grid.downX - item.getLeft());
			grid.dragPointY = (grid.downY - item.getTop());
			grid.dragOffsetX = ((int)(event.getRawX() - x));
			grid.dragOffsetY = ((int)(event.getRawY() - y));
			grid.dragItemView = item;
			// Destroying the cache first makes the snapshot show the item's current selected and
			// disabled look, not an older cached drawing.
			item.destroyDrawingCache();
			item.setDrawingCacheEnabled(true);
			Bitmap bm = Bitmap.createBitmap(item.getDrawingCache());
			grid.vibrator.vibrate(50L);
			grid.startDrag(bm, (int) event.getRawX(), (int) event.getRawY());
			grid.onDragStarted();
			// The real item is hidden only after the bitmap is taken, so the floating copy shows
			// in its place.
			item.setVisibility(View.INVISIBLE);
			grid.isMoving = false;
			// Keeps parent views from taking the following move events during the drag.
			grid.requestDisallowInterceptTouchEvent(true);
			// Returning true consumes the long press.
			return true;
		} else {
			return false;
		}
	}

}
