/*
 * Response wrapper the callback builds for requestType 4, holding the school detail.
 */
package com.drasato.llxue.detail.model.schooldetailv1;

import com.drasato.llxue.common.net.BaseResponse;

public class SchoolDetail extends BaseResponse{
	public SchoolDetailRespObject respObject;
}
