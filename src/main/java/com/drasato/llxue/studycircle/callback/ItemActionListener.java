package com.drasato.llxue.studycircle.callback;

import com.drasato.llxue.studycircle.model.StudyCircleItem;

/**
 * 用于父子listview之间的数据传递
 */
public interface ItemActionListener {
    /**
     * 子 listView 各个item的操作传递回去
     * @param actionType 
     *                  操作类型
     * @param itemId 
     *                  对应item的uuid
     * @param position 
     *              父的listView中的position
     * @param item
     *                  对应的item实体
     */
    void onItemAction(int actionType,String itemId, int position,StudyCircleItem item);
}
