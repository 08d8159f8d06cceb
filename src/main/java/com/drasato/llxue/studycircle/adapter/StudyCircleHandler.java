/*
 * Relays messages to StudyCircleListAdapter.refreshItemView, using arg1 as the list position and
 * obj as the new item; updateItem posts these messages. Because it is built with the no-argument
 * Handler constructor, it runs on the looper of the thread that created the adapter.
 */
package com.drasato.llxue.studycircle.adapter;

import android.os.Handler;
import android.os.Message;

class StudyCircleHandler extends Handler
{

    final StudyCircleListAdapter owner;

    StudyCircleHandler(StudyCircleListAdapter adapter)
    {
        owner = adapter;
    }

    @Override
    public void handleMessage(Message msg)
    {
        int position = msg.arg1;
        owner.refreshItemView(position, msg.obj);
    }

}
