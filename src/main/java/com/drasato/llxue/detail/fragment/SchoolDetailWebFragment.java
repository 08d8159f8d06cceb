/*
 * Provides the introduction page of the school detail pager. onCreateView inflates the layout and
 * configures the web view, and loadIntro, called by the parent after its code-18 response, renders
 * respObject.introChn as HTML in that view.
 */
package com.drasato.llxue.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import com.a.a.h;
import com.a.a.g.a.d;
import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.common.view.widget.custom.CustomWebView;
import com.drasato.llxue.detail.model.schooldetailold.SchoolDetailInfoDto;

public class SchoolDetailWebFragment extends BaseFragment {

	private static final String TAG = SchoolDetailWebFragment.class
			.getSimpleName();

	@d(a = R.id.web_content)
	private CustomWebView webContent;

	private ViewGroup rootView;

	private String introHtml;

	/**
	 * This runs from onCreateView once webContent is available, so the settings apply before any
	 * HTML is loaded.
	 */
	private void configWebSettings() {

		WebSettings settings = webContent.getSettings();

		settings.setJavaScriptEnabled(true);

		settings.setUseWideViewPort(false);

		settings.setLoadWithOverviewMode(true);

		settings.setSupportZoom(false);

	}

	public void loadIntro(SchoolDetailInfoDto schoolDetailInfo) {

		if (schoolDetailInfo != null && schoolDetailInfo.respObject != null) {

			introHtml = schoolDetailInfo.respObject.introChn;

			if (introHtml != null) {

				// The HTML is loaded as UTF-8 text/html with no base URL. A null intro leaves
				// whatever the view already showed, and webContent must already exist from
				// onCreateView.
				webContent.loadDataWithBaseURL(null, introHtml, "text/html",
						"utf-8", null);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		hlog.log(TAG, "onCreateView");

		rootView = (ViewGroup) inflater.inflate(
				R.layout.detail_fragment_schooldetial_bottom_left, container,
				false);

		h.a(this, rootView);

		configWebSettings();

		return rootView;
	}

}
