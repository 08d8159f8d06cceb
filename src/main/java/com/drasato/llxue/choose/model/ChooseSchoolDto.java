/*
 * Response whose respObject holds the school count as a String, not a number.
 */
package com.drasato.llxue.choose.model;

import com.drasato.llxue.common.net.BaseResponse;

/**
 * 统计学校数量
 */
public class ChooseSchoolDto extends BaseResponse
{
    public ChooseSchool respObject;

    public class ChooseSchool
    {
        public String schoolCount;
    }
}
