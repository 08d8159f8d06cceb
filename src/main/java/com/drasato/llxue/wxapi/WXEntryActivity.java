/*
 * Receives WeChat SDK callbacks delivered by intent, lets IWXAPI dispatch them to onReq and
 * onResp, and closes when the SDK does not handle the intent. A successful response is posted on
 * the default EventBus as a WechatAuthEvent, and each response shows a result toast before the
 * activity finishes.
 */
package com.drasato.llxue.wxapi;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.drasato.llxue.R;
import com.drasato.llxue.event.WechatAuthEvent;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	/**
	 * A new IWXAPI is made for each intent, with no app id and signature checking on.
	 */
	private void handleIntent(Intent intent) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, null, true);
		if(!api.handleIntent(intent, this)) {
			finish();
		}
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		handleIntent(intent);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;
		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			// The cast means a successful response here is expected to come from a SendAuth
			// request.
			EventBus.getDefault().post(new WechatAuthEvent((SendAuth.Resp)resp));
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		
		if(result != 0 )
			Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// The activity closes after every response, whatever its code.
		finish();
	}
}
