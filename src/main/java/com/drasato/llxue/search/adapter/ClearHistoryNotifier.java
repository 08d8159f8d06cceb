/*
 * Runs on the main thread after the clear task, emptying the adapter's in-memory list if there is
 * one and redrawing the list.
 */
package com.drasato.llxue.search.adapter;

class ClearHistoryNotifier implements Runnable {

    final ClearAllHistoryTask task;

    ClearHistoryNotifier(ClearAllHistoryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.adapter.getSelected() != null) {
            task.adapter.getSelected().clear();
        }
        task.adapter.notifyDataSetChanged();
    }
}
