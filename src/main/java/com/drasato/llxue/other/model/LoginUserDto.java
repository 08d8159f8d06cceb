/*
 * Login response: the base response fields plus a nested object carrying user info, a start
 * timestamp, a token and an expiry interval.
 */
package com.drasato.llxue.other.model;

import com.drasato.llxue.common.net.BaseResponse;

public class LoginUserDto extends BaseResponse {
	public LoginUser respObject;

	public class LoginUser {
		public UserInfo user;

		/** 时间戳 */
		public long startTime;

		/** token */
		public String authToken;

		/** 有效间隔 */
		public int expiresTime;
	}

}
