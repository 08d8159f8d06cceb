/*
 * Shows one column or event article. onCreate reads the content uuid and type flag from the
 * intent, sets up the header and WebView, then posts a detail request under task id 8.
 * onResponseSuccess receives the reply, keeps the item in detailItem and renders it as HTML in the
 * WebView. A failed request closes the screen. getShareContent and SpecialColumnShareListener both
 * read detailItem, so sharing only has real content once the reply has arrived.
 */
package com.drasato.llxue.discover.specialcolumn.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

import com.a.a.d.f;
import com.a.a.g.a.d;
import com.a.a.h;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseShareActivity;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.BitmapUtil;
import com.drasato.llxue.common.utils.json.StringUtils;
import com.drasato.llxue.common.view.widget.custom.CustomWebView;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.discover.model.ChannelDetailDto;
import com.drasato.llxue.discover.model.ChannelDetailItem;
import com.drasato.llxue.discover.specialcolumn.response.SpecialColumnResponseHandler;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.share.ShareContent;

public class SpecialColumnDetailActivity extends BaseShareActivity {
	@d(a = R.id.headbar)
	private HeadBar headBar;

	@d(a = R.id.web_content)
	private CustomWebView webView;

	private String contentUuid;
	/**
	 * Stays null until a task-8 reply with content arrives; it has package visibility so
	 * SpecialColumnShareListener can read it.
	 */
	ChannelDetailItem detailItem;
	/**
	 * 0 picks the column title and any other value picks the event title; 0 is also the result
	 * when the FLAG extra is absent.
	 */
	private int contentType = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_specialcolumn);
		h.a(this);
		// If there are no extras, contentUuid ends up null and contentType stays 0.
		try {
			contentUuid = getIntent().getStringExtra("UUID");
			contentType = getIntent().getIntExtra("FLAG",0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The header and WebView are set up before the request, because the reply handler writes
		// into webView.
		initView();
		requestDetail();
	}

	private void initView() {
		headBar.setListener(this);
		if(contentType == 0){
			headBar.setTitle("专栏");
		}else{
			headBar.setTitle("活动");
		}
		WebSettings ws = webView.getSettings();
		ws.setJavaScriptEnabled(true);// 允许Js
		// With the wide viewport off, the page is laid out to the WebView's own width.
		ws.setUseWideViewPort(false);
		ws.setLoadWithOverviewMode(true);
		ws.setSupportZoom(false);//关闭支持缩放
	}

	private void requestDetail() {
		try {
			SpecialColumnResponseHandler client = new SpecialColumnResponseHandler();
			f params = new f();
			params.b("contentId",contentUuid);
			// Task id 8 makes SpecialColumnResponseHandler parse the reply as ChannelDetailDto,
			// and it is the case onResponseSuccess below switches on.
			client.postRequest(ApiUrls.CONTENT_DETAIL_URL, params, 8, SpecialColumnDetailActivity.this, SpecialColumnDetailActivity.this);
		} catch (Exception e) {
			hlog.error("SpecialColumnDetailActivity", e);
		}
	}

	@Override
	protected ShareContent getShareContent() {
		ShareContent shareContent = new ShareContent();
		// Before the detail arrives, the returned ShareContent has no fields filled in.
		if(detailItem != null){
			shareContent.title = detailItem.title;
			shareContent.url = initTencentSdk();
			String descStr = detailItem.contentIntro == null ? "" : detailItem.contentIntro;
			// A null intro becomes empty, and a 35-character intro is cut to its first 20
			// characters.
			shareContent.description = descStr.length() > 20 ? descStr.substring(0, 20) : descStr;
			shareContent.imageUrl = detailItem.contentImageURL;
			Bitmap icon = null;
			if (!TextUtils.isEmpty(shareContent.imageUrl)) {
				// loadImageSync blocks until the image is loaded and returns null on failure,
				// which selects the fallback branch below.
				icon = ImageLoader.getInstance().loadImageSync(shareContent.imageUrl);
			}
			if(icon != null){
				// The thumbnail is always 75 by 75 pixels, whatever the source's aspect ratio.
				Bitmap smallIcon = Bitmap.createScaledBitmap(icon, 75, 75, true);
				shareContent.thumbnail = smallIcon;
			}else{
				// With no usable image, the share still gets a bundled placeholder thumbnail and a
				// fixed image URL.
				Bitmap nullImage = BitmapUtil.drawableToBitmap(getResources().getDrawable(
						R.drawable.ph_topic_160_120));
				shareContent.thumbnail = nullImage;
				shareContent.imageUrl = "http://images.example/affix%2Fph_topic.png";
			}
		}
		return shareContent;
	}

	public void showDetail(ChannelDetailItem item){
		String date = item.createTime;
		// The last three characters of createTime are dropped, so "abcdef" becomes "abc".
		if(!StringUtils.isEmpty(date) && date.length() >0){
			date = date.substring(0,date.length() - 3);
		}

		// Date and author name are HTML-escaped; String.format prints a null argument as the text
		// "null".
		String author = String.format("<span style='color:#999999;font-size:12px;margin-top:15px;'>%s</span><span style='margin-left:12px;margin-top:15px;font-size:12px;color:#999999;'>%s</span>", htmlText(date),htmlText(item.createName));
		// The title is escaped, but item.content is inserted as-is so its own markup renders; the
		// trailing div leaves 60px of space at the bottom.
		String info = String.format("<body><div style='color:#1a1a1a;font-family=Helvetica;font-size:18px;font-weight:bold;margin-top:15px;margin-bottom:5px;'>%s</div><div style='float:left;'>%s</div></br><div>%s</div>%s</body>", htmlText(item.title),author,item.content,"<div style='margin-bottom:60px'/>");

		// A null base URL means relative links in the content have no base to resolve against.
		webView.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
	}

	private static String htmlText(String s) {
		return s == null ? null : TextUtils.htmlEncode(s);
	}

	public String initTencentSdk() {
		// For uuid "abc" this gives BASE_URL followed by "main/contentShare.shtml?uuid=abc".
		return String.format(ApiUrls.BASE_URL + "main/contentShare.shtml?uuid=%s", contentUuid);
	}

	@Override
	public void onBarBtnClick(View v) {
		super.onBarBtnClick(v);
		if (v.getId() == R.id.headbar_left_btn) {
			finish();
		} else if (v.getId() == R.id.headbar_right_btn) {
			// The listener handles the panel's last item by opening the publish screen.
			showSharePanel(1,new SpecialColumnShareListener(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果当前的网页能够后退，就执行后退操作并且返回true,代表事件已经得到处理了
		if ((keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack())) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResponseLoading(int taskId, long total, long current,
			boolean isUploading) {
	}

	@Override
	public void onResponseStart(int taskId) {
		hlog.debug("SpecialColumnDetailActivity", "onResponseStarttaskId = " + taskId);
		// The progress dialog is skipped once the activity is finishing.
		if (this != null && !isFinishing()) {
			showProgress("", false);
		}
	}

	@Override
	public void onResponseFailure(int taskId, String msg) {
		super.onResponseFailure(taskId, msg);
		// Any failure closes the screen, since there is nothing else to show.
		finish();
	}

	@Override
	public void onResponseSuccess(int taskId, BaseResponse resp,
			String content) {
		super.onResponseSuccess(taskId, resp, content);
		hlog.debug("SpecialColumnDetailActivity","onResponseSuccesstaskId = " + taskId + ",content = " +content);
		ChannelDetailDto data;
		switch (taskId) {
		case 8:
			try {
				data = (ChannelDetailDto)resp;
				// A reply with a missing body or content leaves detailItem null and the page
				// blank.
				if(data != null && data.respObject != null && data.respObject.content != null){
					detailItem = data.respObject.content;
					showDetail(detailItem);
				}
			} catch (Exception e) {
				hlog.error("SpecialColumnDetailActivity",e);
			}
			break;
		default:
			break;
		}
	}
}
