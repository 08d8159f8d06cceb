/*
 * Response wrapper for a list of SchoolInfo entries that starts empty; the list field has package
 * access only.
 */
package com.drasato.llxue.home.model;

import com.drasato.llxue.common.net.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SchoolInfoDto extends BaseResponse {

    List<SchoolInfo> data;

    public SchoolInfoDto() {
        data = new ArrayList<SchoolInfo>();
    }
}
