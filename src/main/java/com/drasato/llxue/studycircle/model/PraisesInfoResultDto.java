/*
 * The stored praise arrives in respObject.comment as a StudyCircleItem.PraisesInfo, the same type
 * kept in a post's praises list.
 */
package com.drasato.llxue.studycircle.model;

import com.drasato.llxue.common.net.BaseResponse;

/**
 * The praise the server stored.
 */
public class PraisesInfoResultDto extends BaseResponse {
    public PraiseObject respObject;

    public class PraiseObject {
        public StudyCircleItem.PraisesInfo comment;
    }
}
