/*
 * Callback given the bound item each time StudyCircleItemViewTop redraws it.
 */
package com.drasato.llxue.studycircle.view;

import com.drasato.llxue.studycircle.model.StudyCircleItem;

public interface UpdateViewListener {

    void onItemUpdated(StudyCircleItem itemView);

}
