package com.drasato.llxue.studycircle.model;

import java.io.Serializable;

/**
 * A comment record (type 0); parentCreateId and parentCreateName are set on a reply.
 */
public class CommentInfo implements Serializable {
    public String uuid;
    public String content;
    public String createId;
    public String createName;
    public String createPhoto;
    public String createTime;
    public String parentCreateId;
    public String parentCreateName;
}
