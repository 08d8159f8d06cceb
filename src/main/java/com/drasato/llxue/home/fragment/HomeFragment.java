package com.drasato.llxue.home.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.a.a.d.f;
import com.drasato.llxue.R;
import com.drasato.llxue.api.ApiUrls;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.net.BaseResponse;
import com.drasato.llxue.common.utils.PrefsHelper;
import com.drasato.llxue.home.model.IndexChannelDto;
import com.drasato.llxue.home.model.IndexChannelItem;
import com.drasato.llxue.home.net.IndexChannelCallback;
import com.drasato.llxue.home.view.HomeItemHeadView;
import com.drasato.llxue.home.view.HomeItemViewTypeLoneRtwo;
import com.drasato.llxue.home.view.HomeItemViewTypeLtwoRone;
import com.drasato.llxue.home.view.HomeItemViewTypeOne;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.main.view.TabBar;
import com.drasato.llxue.other.session.SessionHelper;

/**
 * The home tab: the search bar, the carousel and country grid, one block per channel of the home
 * feed (request code 1, parsed by IndexChannelCallback) and, on the first start, the coach marks.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQUEST_INDEX = 1;

    private LinearLayout container;
    private HomeItemHeadView headView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment, parent, false);
        container = (LinearLayout) v.findViewById(R.id.home_container);
        headView = (HomeItemHeadView) v.findViewById(R.id.home_headview);
        v.findViewById(R.id.home_search_bar).setOnClickListener(this);
        v.findViewById(R.id.home_choose_school).setOnClickListener(this);
        ((TabBar) v.findViewById(R.id.tabbar)).setTabSelectedListener(MainActivity.self);
        new IndexChannelCallback().postRequest(ApiUrls.INDEX_URL, new f(), REQUEST_INDEX, this, context);
        // The guide is shown once per signed-in user (MainActivity also opens signed out, after a
        // conflict).
        if (SessionHelper.getLoginUser(context) != null && !PrefsHelper.getInstance(context).isIndexMaskShown()) {
            PrefsHelper.getInstance(context).setIndexMaskShown(true);
            // The guide points at the "+" tab, the centre of the last of the five tabs.
            int maskOffset = getResources().getDisplayMetrics().widthPixels * 9 / 10;
            getChildFragmentManager().beginTransaction().add(R.id.home_mask_container,
                    new HomeMaskFragment(maskOffset), HomeMaskFragment.class.getSimpleName()).commit();
        }
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_search_bar) {
            ActivityLauncher.startSearchInput(context, 0);
        } else if (v.getId() == R.id.home_choose_school) {
            ActivityLauncher.startChooseSchool(context);
        }
    }

    @Override
    public void onResponseSuccess(int taskId, BaseResponse object, String content) {
        super.onResponseSuccess(taskId, object, content);
        if (taskId != REQUEST_INDEX || !(object instanceof IndexChannelDto)
                || ((IndexChannelDto) object).respObject == null) {
            return;
        }
        IndexChannelDto.IndexChannel index = ((IndexChannelDto) object).respObject;
        headView.setData(index.looopMedias);
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        // channelTemplate picks the block: 2 = two pictures left and one right, 3 = one left and
        // two right, any other = one picture.
        for (IndexChannelItem item : index.mediaList) {
            if (item.channelTemplate == 2) {
                HomeItemViewTypeLtwoRone block = (HomeItemViewTypeLtwoRone) inflater.inflate(
                        R.layout.home_fragment_item_typeltworone, container, false);
                block.setData(item);
                container.addView(block);
            } else if (item.channelTemplate == 3) {
                HomeItemViewTypeLoneRtwo block = (HomeItemViewTypeLoneRtwo) inflater.inflate(
                        R.layout.home_fragment_item_typelonertwo, container, false);
                block.setData(item);
                container.addView(block);
            } else {
                HomeItemViewTypeOne block = (HomeItemViewTypeOne) inflater.inflate(
                        R.layout.home_fragment_item_typeone, container, false);
                block.setData(item);
                container.addView(block);
            }
        }
    }

    /** Dismisses the guide of the home screen; the mask listeners call it. */
    void dismissPopups() {
        Fragment mask = getChildFragmentManager().findFragmentByTag(HomeMaskFragment.class.getSimpleName());
        if (mask != null) {
            getChildFragmentManager().beginTransaction().remove(mask).commitAllowingStateLoss();
        }
    }
}
