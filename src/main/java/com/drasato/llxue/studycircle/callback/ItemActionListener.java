package com.drasato.llxue.studycircle.callback;

import com.drasato.llxue.studycircle.model.StudyCircleItem;

/**
 * 用于父子listview之间的数据传递
 */
public interface ItemActionListener {
    /**
     * 子 listView 各个item的操作传递回去
     * @param position 
     *              父的listView中的position
     * @param fromTag 
     *                  标识是父的哪个子view的操作
     * @param operate 
     *                  操作类型
     * @param item
     *                  对应的item实体
     */
    void onItemAction(int position,String fromTag, int operate,StudyCircleItem item);
}
