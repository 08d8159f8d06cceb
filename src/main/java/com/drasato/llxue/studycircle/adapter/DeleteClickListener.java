/*
 * Removes the image at the captured position from the adapter's list, then posts a
 * FriendSelectEvent carrying the updated list on the default EventBus. The position is fixed when
 * getView creates the listener, so it must still be in range when the click arrives.
 */
package com.drasato.llxue.studycircle.adapter;

import android.view.View;

import com.drasato.llxue.event.FriendSelectEvent;

class DeleteClickListener implements View.OnClickListener
{
    final SelectedImageAdapter adapter;
    final int position;
    DeleteClickListener(SelectedImageAdapter $adapter, int $position)
    {
        super();
        adapter = $adapter;
        position = $position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.images.remove(this.position);
        de.greenrobot.event.EventBus.getDefault().post(new FriendSelectEvent(0, adapter.images, null, null, null));
    }

}
