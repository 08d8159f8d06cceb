/*
 * Response envelope for the school-info call: BaseResponse plus a payload whose school list starts
 * empty when built by its constructor.
 */
package com.drasato.llxue.compare.model;

import java.util.ArrayList;
import java.util.List;

import com.drasato.llxue.common.net.BaseResponse;

/**
 * 学校信息接口DTO
 * 
 */
public class SchoolInfoDto extends BaseResponse {
	public SchoolInfoData respObject;

	public class SchoolInfoData {
		public List<SchoolInfoItem> schoolInfos;

		public SchoolInfoData() {
			this.schoolInfos = new ArrayList<SchoolInfoItem>();
		}
	}
}
