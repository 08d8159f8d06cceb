/*
 * The stored comment arrives as respObject.comment, a CommentInfo like those in a post's comments
 * list.
 */
package com.drasato.llxue.studycircle.model;

import com.drasato.llxue.common.net.BaseResponse;

/**
 * The comment the server stored.
 */
public class CommentResultDto extends BaseResponse {
    public CommentObject respObject;

    public class CommentObject {
        public CommentInfo comment;
    }
}
