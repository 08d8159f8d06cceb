/*
 * Receives the share panel's item id, fetches the content from the fragment at click time and
 * hands it to the QQ, WeChat or Weibo helper, or to the copy-link or custom last item. The Weibo
 * and QQ API objects are read from the fragment's fields, which ShareBaseFragment sets up in its
 * onCreate.
 */
package com.drasato.llxue.base.fragment;

import com.drasato.llxue.R;
import com.drasato.llxue.common.utils.json.StringUtils;
import com.drasato.llxue.common.utils.misc.AppUtils;
import com.drasato.llxue.dialog.ItemIndexListener;
import com.drasato.llxue.dialog.PlatformLastItemListener;
import com.drasato.llxue.dialog.ShareDialog;
import com.drasato.llxue.share.ShareContent;
import com.drasato.llxue.share.qq.QqShareHelper;
import com.drasato.llxue.share.sina.WeiboShareHelper;
import com.drasato.llxue.share.weixin.WeiXinShareHelper;

/**
 * Maps share panel item ids to platforms for ShareBaseFragment, as ShareItemClickListener does
 * for activities. The QQ callbacks are empty. The panel closes after every click.
 */
class ShareFragmentItemClickListener implements ItemIndexListener, com.tencent.tauth.b_2 {
	final ShareBaseFragment fragment;
	final int shareType;
	final PlatformLastItemListener itemListener;
	final ShareDialog dialog;

	ShareFragmentItemClickListener(ShareBaseFragment fragment, int shareType,
			PlatformLastItemListener listener, ShareDialog dialog) {
		this.fragment = fragment;
		this.shareType = shareType;
		this.itemListener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onItemIndexSelected(int viewId) {
		// Read once per click. It is null when the subclass does not override getShareModle, and
		// each helper receives that null as is.
		ShareContent content = fragment.getShareModle();
		switch (viewId) {
		case R.id.ly_share_qq:
			QqShareHelper.shareToQq(fragment.getActivity(), fragment.tencentApi, content, this);
			break;
		case R.id.ly_share_qq_zone:
			QqShareHelper.shareToQzone(fragment.getActivity(), fragment.tencentApi, content, this);
			break;
		case R.id.ly_share_copy_link:
			// Type 0 copies the link, and a null content copies null. Any other type forwards the
			// click to the caller's listener, and nothing happens when that listener is null.
			if (shareType == 0) {
				AppUtils.copyToClipboard(content == null ? null : content.url);
			} else if (itemListener != null) {
				itemListener.onPlatformLastItemClick(shareType);
			}
			break;
		case R.id.ly_share_weichat:
			WeiXinShareHelper.shareWebpage(fragment.getActivity(), content, false);
			break;
		case R.id.ly_share_weichat_circle:
			WeiXinShareHelper.shareWebpage(fragment.getActivity(), content, true);
			break;
		case R.id.ly_share_sina_weibo:
			// Weibo is told there is content only when the content exists and has a non-empty
			// title.
			boolean hasContentToShare = (content != null && !StringUtils.isEmpty(content.title));
			WeiboShareHelper.share(fragment.getActivity(), fragment.weiboApi, hasContentToShare, false,
					true, false, false, false, content);
			break;
		default:
			break;
		}
		// Runs for every id, unknown ones included, so the panel closes after any click.
		dialog.dismiss();
	}

	@Override
	public void b() {
	}

	@Override
	public void a(Object response) {
	}

	@Override
	public void a(com.tencent.tauth.d error) {
	}
}
