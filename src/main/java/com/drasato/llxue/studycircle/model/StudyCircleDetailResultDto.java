package com.drasato.llxue.studycircle.model;

import com.drasato.llxue.common.net.BaseResponse;

/**
 * One post with its praises and comments.
 */
public class StudyCircleDetailResultDto extends BaseResponse {
    public StudyCircleItem respObject;
}
