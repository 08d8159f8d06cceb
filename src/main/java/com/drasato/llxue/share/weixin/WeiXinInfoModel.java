/*
 * Holds the fields of a WeChat token response as public strings, on top of BaseResponse.
 */
package com.drasato.llxue.share.weixin;

import com.drasato.llxue.common.net.BaseResponse;

public class WeiXinInfoModel extends BaseResponse
{
    public String access_token;
    public String expires_in;
    public String openid;
    public String refresh_token;
    public String scope;
    public String unionid;
}
