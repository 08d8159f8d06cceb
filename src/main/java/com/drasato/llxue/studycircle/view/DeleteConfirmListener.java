/*
 * Receives the pick from the delete-confirmation dialog built by StudyCircleItemViewTop. Position
 * 0 only dismisses the dialog; any other position first starts the delete request through
 * deleteItem and then dismisses the dialog.
 */
package com.drasato.llxue.studycircle.view;

import com.drasato.llxue.dialog.item.ItemSelectListener;

class DeleteConfirmListener implements ItemSelectListener {

    final StudyCircleItemViewTop topView;

    DeleteConfirmListener(StudyCircleItemViewTop topView) {
        this.topView = topView;
    }

    @Override
    public void onItemSelect(int position) {
        if (position == 0) {
            if (topView.deleteDialog != null && topView.deleteDialog.isShowing()) {
                topView.deleteDialog.cancel();
            }
        } else {
            topView.deleteItem();
            if (topView.deleteDialog != null && topView.deleteDialog.isShowing()) {
                topView.deleteDialog.cancel();
            }
        }

    }
}
