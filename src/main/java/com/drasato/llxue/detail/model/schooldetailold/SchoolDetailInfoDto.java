/*
 * Response wrapper built for requestType 18 and returned by SchoolDetailInfoParser.
 */
package com.drasato.llxue.detail.model.schooldetailold;

import com.drasato.llxue.common.net.BaseResponse;

public class SchoolDetailInfoDto  extends BaseResponse{
	public SchoolDetailInfoData respObject;
}
