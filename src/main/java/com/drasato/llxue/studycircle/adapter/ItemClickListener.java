/*
 * Callback that receives the grid position of a tapped selected image.
 */
package com.drasato.llxue.studycircle.adapter;

public interface ItemClickListener
{
    public void onItemClick(int position);
}
