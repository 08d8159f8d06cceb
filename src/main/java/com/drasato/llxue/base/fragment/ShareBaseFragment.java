package com.drasato.llxue.base.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.api.a.g;
import com.sina.weibo.sdk.api.a.p;
import com.drasato.llxue.dialog.PlatformLastItemListener;
import com.drasato.llxue.dialog.ShareDialog;
import com.drasato.llxue.share.ShareContent;

/**
 * Fragment twin of BaseShareActivity: Weibo and QQ sharing through the share panel. Subclasses
 * override getShareModle to supply what is shared.
 */
public abstract class ShareBaseFragment extends BaseFragment {

	/** 微博 */
	g weiboApi = null;
	/** QQ */
	com.tencent.tauth.c_2 tencentApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weiboApi = p.a(getActivity(), "YOUR_WEIBO_APP_KEY");
		weiboApi.c();
		tencentApi = com.tencent.tauth.c_2.a("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (tencentApi != null) {
			tencentApi.a(requestCode, resultCode, data);
		}
	}

	protected ShareContent getShareModle() {
		return null;
	}

	/**
	 * 通用分享信息框
	 *
	 * @param shareType 分享类型，为 0 时最后一项为复制链接
	 * @param listener  最后一项的点击监听，shareType 不为 0 时有效
	 */
	protected void handleShare(int shareType, PlatformLastItemListener listener) {
		ShareDialog dialog = new ShareDialog(shareType, getActivity());
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setItemIndexListener(new ShareFragmentItemClickListener(this, shareType, listener, dialog));
		dialog.show();
	}
}
