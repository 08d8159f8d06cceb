/*
 * A response wrapper whose nested object carries a single user photo string.
 */
package com.drasato.llxue.other.model;

import com.drasato.llxue.common.net.BaseResponse;

public class UserPhotoDto extends BaseResponse {
	public UserPhoto respObject;

	public class UserPhoto {

		/** 用户头像 */
		public String userPhoto;

	}
}
