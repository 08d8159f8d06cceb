// Stand-in for the WeChat SDK sign-in answer. Read from the callback's extras: with no WeChat app nothing answers, so an answer
// without a code is "cancelled", never a success.
package com.tencent.mm.sdk.modelmsg;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public Resp(Bundle extras) {
            errCode = extras == null ? ErrCode.ERR_USER_CANCEL : extras.getInt("errCode", ErrCode.ERR_USER_CANCEL);
        }
    }
}
