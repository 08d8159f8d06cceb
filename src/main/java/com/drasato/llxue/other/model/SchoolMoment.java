/*
 * A serializable pair of type code and content text for one school-moment entry.
 */
package com.drasato.llxue.other.model;

import java.io.Serializable;

public class SchoolMoment implements Serializable {

    /** 类型 */
    public String type;

    /** 内容 */
    public String content;
}
