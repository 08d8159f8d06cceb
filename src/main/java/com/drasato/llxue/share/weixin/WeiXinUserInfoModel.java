/*
 * Holds a WeChat user profile response as public strings (ids, nickname, sex, location and avatar
 * URL), on top of BaseResponse.
 */
package com.drasato.llxue.share.weixin;

import com.drasato.llxue.common.net.BaseResponse;

public class WeiXinUserInfoModel extends BaseResponse
{

	public String openid;
	public String nickname;
	public String sex;
	public String province;
	public String city;
	public String country;
	public String headimgurl;
	public String unionid;
}
