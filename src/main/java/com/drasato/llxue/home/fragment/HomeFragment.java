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
import com.drasato.llxue.home.model.IndexChannelDto;
import com.drasato.llxue.home.model.IndexChannelItem;
import com.drasato.llxue.home.net.IndexChannelCallback;
import com.drasato.llxue.home.view.HomeItemTitle;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.main.view.TabBar;

/**
 * The home tab: the search bar and the home feed (request code 1, parsed by IndexChannelCallback).
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQUEST_INDEX = 1;

    private LinearLayout container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment, parent, false);
        container = (LinearLayout) v.findViewById(R.id.home_container);
        v.findViewById(R.id.home_search_bar).setOnClickListener(this);
        ((TabBar) v.findViewById(R.id.tabbar)).setTabSelectedListener(MainActivity.self);
        new IndexChannelCallback().postRequest(ApiUrls.INDEX_URL, new f(), REQUEST_INDEX, this, context);
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_search_bar) {
            ActivityLauncher.startSearchInput(context, 0);
        }
    }

    @Override
    public void onResponseSuccess(int taskId, BaseResponse object, String content) {
        super.onResponseSuccess(taskId, object, content);
        if (taskId != REQUEST_INDEX || !(object instanceof IndexChannelDto)
                || ((IndexChannelDto) object).respObject == null) {
            return;
        }
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        for (IndexChannelItem item : ((IndexChannelDto) object).respObject.mediaList) {
            View block = inflater.inflate(R.layout.home_fragment_item_typeone, container, false);
            ((HomeItemTitle) block.findViewById(R.id.home_item_title)).setTitleContent(item.channelName);
            container.addView(block);
        }
    }

    /** Dismisses the guide popups of the home screen; the mask listeners call it. */
    void dismissPopups() {
        Fragment mask = getChildFragmentManager().findFragmentByTag(HomeMaskFragment.class.getSimpleName());
        if (mask != null) {
            getChildFragmentManager().beginTransaction().remove(mask).commitAllowingStateLoss();
        }
    }
}
