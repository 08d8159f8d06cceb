/*
 * Base for screens that offer sharing: onCreate builds the Weibo and QQ API objects, and
 * showSharePanel opens a ShareDialog. The dialog's clicks go to ShareItemClickListener, which
 * reads weiboApi, tencentApi and getShareContent from this class. Activity results are passed on
 * to tencentApi when it exists. onResponse turns a status code into a toast.
 */
package com.drasato.llxue.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.api.a.f;
import com.sina.weibo.sdk.api.a.g;
import com.sina.weibo.sdk.api.a.p;
import com.drasato.llxue.R;
import com.drasato.llxue.dialog.PlatformLastItemListener;
import com.drasato.llxue.dialog.ShareDialog;
import com.drasato.llxue.share.ShareContent;

/**
 * The activity passes itself to weiboApi in initWeiboSdk and receives onResponse calls through the
 * interface f.
 */
public abstract class BaseShareActivity extends BaseActivity implements
		f {

	/** 微博 */
	g weiboApi = null;
	/** QQ */
	com.tencent.tauth.c_2 tencentApi;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are forwarded only once onCreate has created tencentApi.
		if (tencentApi != null) {
			tencentApi.a(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Weibo is set up before QQ, and only a recreated activity (one with a non-null bundle)
		// hands its intent to weiboApi.
		initWeiboSdk(savedInstanceState);
		initTencentSdk();
	}

	/**
	 * Subclasses must override this. The QQ and WeChat actions use the result directly; the
	 * copy-link and Weibo actions check it for null.
	 */
	protected ShareContent getShareContent() {
		// With this default, the copy-link item copies nothing and Weibo receives false for
		// hasContentToShare.
		return null;
	}

	@Override
	public void onResponse(com.sina.weibo.sdk.api.a.c_2 baseResp) {
		// Codes 0, 1 and 2 show the success, canceled and failure toasts, and any other code shows
		// nothing. The failure text has field c of the reply added after "Error Message: ".
		switch (baseResp.b) {
		case 0:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_success,
					Toast.LENGTH_LONG).show();
			break;
		case 1:
			Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled,
					Toast.LENGTH_LONG).show();
			break;
		case 2:
			Toast.makeText(
					this,
					getString(R.string.weibosdk_demo_toast_share_failed)
							+ "Error Message: " + baseResp.c,
					Toast.LENGTH_LONG).show();
			break;
		}
	}

	/**
	 * 通用分享信息框
	 * 
	 * @param shareType
	 *            分享类型，为 0 时最后一项为复制链接
	 * @param listener
	 *            最后一项的点击监听，shareType 不为 0 时有效
	 */
	public void showSharePanel(final int shareType,
			PlatformLastItemListener listener) {
		final BaseShareActivity ctx = this;
		// Each call builds a new dialog, and its listener dismisses it after handling any item.
		ShareDialog dialog = new ShareDialog(shareType, ctx);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// shareType goes into the listener because it decides what the last item does.
		dialog.setItemIndexListener(new ShareItemClickListener(ctx,
				shareType, listener, dialog));
		dialog.show();
	}

	private void initWeiboSdk(Bundle savedInstanceState) {
		weiboApi = p.a(this, "YOUR_WEIBO_APP_KEY");
		weiboApi.c();
		if (savedInstanceState != null) {
			weiboApi.a(this.getIntent(), this);
		}
	}

	private void initTencentSdk() {
		tencentApi = com.tencent.tauth.c_2.a("YOUR_QQ_APP_ID", getApplicationContext());
	}
}
