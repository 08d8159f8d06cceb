package com.drasato.llxue.studycircle.model;

import com.drasato.llxue.common.net.BaseResponse;

import java.util.List;

/**
 * A page of posts; isCollect tells whether the user follows the topic the page belongs to.
 */
public class StudyCircleResultDto extends BaseResponse {
    public StudyCircleList respObject;

    public class StudyCircleList {
        public List<StudyCircleItem> blogs;
        public boolean isCollect;
    }
}
