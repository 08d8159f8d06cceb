/*
 * Provides the objective-data page of the school detail pager. onCreateView inflates a
 * SchoolDetailObjectiveDataView as the whole page, and bindData stores the parsed detail and hands
 * it to that view.
 */
package com.drasato.llxue.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.h;
import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.detail.model.schooldetailold.SchoolDetailInfoDto;
import com.drasato.llxue.detail.views.SchoolDetailObjectiveDataView;

public class SchoolDetailObjectiveFragment extends BaseFragment {

	private static final String TAG = SchoolDetailObjectiveFragment.class
			.getSimpleName();

	private SchoolDetailObjectiveDataView objectiveDataView;

	private SchoolDetailInfoDto detailInfo;

	/**
	 * objectiveDataView is set only in onCreateView, so this must be called after the page's view
	 * exists. The parent calls it from its code-18 response.
	 */
	public void bindData(SchoolDetailInfoDto detailInfo) {

		this.detailInfo = detailInfo;

		objectiveDataView.setData(detailInfo, getActivity());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		hlog.log(TAG, "onCreateView");

		objectiveDataView = (SchoolDetailObjectiveDataView) inflater.inflate(
				R.layout.detail_schooldetail_objective_data_view, container,
				false);

		h.a(this, objectiveDataView);

		return objectiveDataView;
	}

}
