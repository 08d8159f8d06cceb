/*
 * Turns a click in the share dialog into a share. The clicked view id selects QQ, Qzone, the two
 * WeChat items, Weibo or the last item. Each of these receives the activity's getShareContent(),
 * except that copy-link reads it only when shareType is 0. shareType decides whether the last item
 * copies the link or passes the click to the caller's listener. The dialog is dismissed after
 * every click.
 */
package com.drasato.llxue.base.activity;

import com.drasato.llxue.R;
import com.drasato.llxue.common.utils.json.StringUtils;
import com.drasato.llxue.common.utils.misc.AppUtils;
import com.drasato.llxue.dialog.PlatformLastItemListener;
import com.drasato.llxue.dialog.ShareDialog;
import com.drasato.llxue.share.qq.QqShareHelper;
import com.drasato.llxue.share.sina.WeiboShareHelper;
import com.drasato.llxue.share.weixin.WeiXinShareHelper;

class ShareItemClickListener implements com.drasato.llxue.dialog.ItemIndexListener {
	final BaseShareActivity activity;
	final int shareType;
	final PlatformLastItemListener itemListener;
	final com.drasato.llxue.dialog.ShareDialog dialog;

	ShareItemClickListener(BaseShareActivity activity,
			int shareType, PlatformLastItemListener listener,
			ShareDialog dialog) {
		this.activity = activity;
		this.shareType = shareType;
		this.itemListener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onItemIndexSelected(int viewId) {
		switch (viewId) {
		case R.id.ly_share_qq:
			// QQ and Qzone each get a new ShareAuthListener.
			QqShareHelper.shareToQq(activity, activity.tencentApi,
					activity.getShareContent(), new ShareAuthListener(activity));
			break;
		case R.id.ly_share_qq_zone:
			QqShareHelper.shareToQzone(activity, activity.tencentApi,
					activity.getShareContent(), new ShareAuthListener(activity));
			break;
		case R.id.ly_share_copy_link:
			// For type 0, copies the content URL when there is content; for any other type, the
			// click goes to the caller's listener when one was given.
			if (shareType == 0) {
				com.drasato.llxue.share.ShareContent copyContent = activity.getShareContent();
				if (copyContent != null) {
					AppUtils.copyToClipboard(copyContent.url);
				}
			} else if (itemListener != null) {
				itemListener.onPlatformLastItemClick(shareType);
			}
			break;
		case R.id.ly_share_weichat:
			// The last argument is false for the chat item and true for the circle item.
			WeiXinShareHelper.shareWebpage(activity,
					activity.getShareContent(), false);
			break;
		case R.id.ly_share_weichat_circle:
			WeiXinShareHelper.shareWebpage(activity,
					activity.getShareContent(), true);
			break;
		case R.id.ly_share_sina_weibo:
			com.drasato.llxue.share.ShareContent shareContent = activity.getShareContent();
			// Example: null content, or content with an empty title, gives false, and the content
			// is still passed along.
			boolean hasContentToShare = (shareContent != null && !StringUtils
					.isEmpty(shareContent.title));
			WeiboShareHelper.share(activity, activity.weiboApi,
					hasContentToShare, false, true,
					false, false, false, shareContent);
			break;
		default:
			break;
		}
		// Runs for every id, including ids that match no case above.
		dialog.dismiss();
	}
}
