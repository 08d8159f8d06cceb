package com.drasato.llxue.my.model;

import com.drasato.llxue.common.net.BaseResponse;

/**
 * The profile of one user.
 */
public class PersonInfoResulDto extends BaseResponse {
    public PersonInfo respObject;
}
