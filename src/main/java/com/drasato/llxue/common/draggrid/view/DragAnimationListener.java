/*
 * Finishes one drag step of DragGrid. While a move animation runs, the grid is marked as moving.
 * When the animation whose string matches grid.lastAnimationId ends, the adapter exchanges the
 * start and drop items and both positions move to the drop position.
 */
package com.drasato.llxue.common.draggrid.view;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.drasato.llxue.common.draggrid.adapter.CountryRegionalAdapter;

/**
 * Swaps the dragged item into its drop position once the last move animation of a {@link DragGrid} ends.
 */
class DragAnimationListener implements AnimationListener {
	
	final DragGrid grid;

	DragAnimationListener(DragGrid grid) {
		this.grid = grid;
	}
	
	@Override
	public void onAnimationStart(Animation animation) {
		grid.isMoving = true;
	}
	

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
	

	@Override
	public void onAnimationEnd(Animation animation) {
		// Several item animations can end, but only the one recorded as last triggers the
		// exchange, so it runs once per step.
		if (animation.toString().equalsIgnoreCase(grid.lastAnimationId)) {
			((CountryRegionalAdapter) grid.getAdapter()).exchange(grid.startPosition, grid.dropPosition);
			// After a move from 2 to 5, the next step starts from 5.
			grid.startPosition = grid.dropPosition;
			grid.dragPosition = grid.dropPosition;
			grid.isMoving = false;
		}
	}

}
