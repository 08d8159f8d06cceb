/*
 * Callback that receives the index of the button tapped in the dialog views.
 */
package com.drasato.llxue.dialog.item;

public interface ItemSelectListener {
	public void onItemSelect(int item);
}
