/*
 * The posts arrive in respObject.userBlogs as the same StudyCircleItem records that the main
 * study-circle list uses.
 */
package com.drasato.llxue.studycircle.model;

import com.drasato.llxue.common.net.BaseResponse;

import java.util.List;

/**
 * A page of one user's posts.
 */
public class StudyCircle4PersonResultDto extends BaseResponse {
    public UserBlogs respObject;

    public class UserBlogs {
        public List<StudyCircleItem> userBlogs;
    }
}
