/*
 * Shows the service agreement page. onCreateView inflates the layout, keeps the host activity and
 * hands the view tree to setupViews, which loads a bundled HTML page into the WebView over a
 * transparent background and registers this fragment as the head bar's listener.
 */
package com.drasato.llxue.other.fragment.registration;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.main.view.HeadBar;

/**
 * WebView 实现服务协议
 */
public class AgreementFragment extends BaseFragment implements View.OnClickListener {

	private static final String TAG = AgreementFragment.class.getSimpleName();

	private FragmentActivity activity;
	
	@com.a.a.g.a.d(a = R.id.headbar)
	private HeadBar headBar;
	
	@com.a.a.g.a.d(a = R.id.agreement_webview)
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.other_fragment_registerguide_agreement, container, false);
		activity = getActivity();
		com.a.a.h.a(this, viewGroup);
		
		setupViews(viewGroup);
		return viewGroup;
	}
	
	private void setupViews(ViewGroup viewGroup) {
		webView.setBackgroundColor(0); // 设置背景色透明
		webView.loadUrl("file:///android_asset/agreement.htm");
		headBar.setListener(this);
	}

	@Override
	public void onClick(View v) {
	}
	
}
