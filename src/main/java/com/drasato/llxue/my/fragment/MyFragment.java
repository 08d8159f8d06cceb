package com.drasato.llxue.my.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.a.a.g.a.d;
import com.a.a.h;
import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.base.view.ActivityLauncher;
import com.drasato.llxue.common.view.widget.uitableview.LoginUserWithArrowUseAttrs;
import com.drasato.llxue.common.view.widget.uitableview.OnViewClickListener;
import com.drasato.llxue.common.view.widget.uitableview.TwoTextViewWithArrowUseAttrs;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.main.model.MessageCountDto;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.main.view.TabBar;
import com.drasato.llxue.other.model.LoginUserDto;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.search.model.SearchResultItem;

public class MyFragment extends BaseFragment implements OnViewClickListener
{
	
	private static final String TAG = MyFragment.class.getSimpleName();

	@d(a = R.id.fragment_main_mefragment_tab_bar)
	TabBar tabBar;
	
	@d(a = R.id.headbar)
	private HeadBar headbar;
	
	@d(a = R.id.login_head)
	private LoginUserWithArrowUseAttrs loginUserView;
	@d(a = R.id.myfriends)
	private TwoTextViewWithArrowUseAttrs myfriends;
	@d(a = R.id.myblogs)
	private TwoTextViewWithArrowUseAttrs myblogs;
	@d(a = R.id.mytopic)
	private TwoTextViewWithArrowUseAttrs mytopic;
	@d(a = R.id.myfavorite)
	private TwoTextViewWithArrowUseAttrs myFavorite;
	@d(a = R.id.browse_history)
	private TwoTextViewWithArrowUseAttrs browseHistory;
	@d(a = R.id.school_compare)
	private TwoTextViewWithArrowUseAttrs schoolCompare;
	
	private LoginUserDto loginUserDto;
	
	public MyFragment()
	{
		super();
	}
	
	/**
	 * 初始化页面内容
	 */
	private void initContentView()
	{
		headbar.setListener(this);
		myfriends.setTitleDrawables(R.drawable.my_icon_friends, 0, 0, 0);
		myblogs.setTitleDrawables(R.drawable.my_icon_trends, 0, 0, 0);
		mytopic.setTitleDrawables(R.drawable.my_icon_topic, 0, 0, 0);
		myFavorite.setTitleDrawables(R.drawable.my_icon_collection, 0, 0, 0);
		schoolCompare.setTitleDrawables(R.drawable.my_icon_compare, 0, 0, 0);
		browseHistory.setTitleDrawables(R.drawable.my_icon_history, 0, 0, 0);
		
		loginUserView.setListener(this);
		myfriends.setListener(this);
		myblogs.setListener(this);
		mytopic.setListener(this);
		schoolCompare.setListener(this);
		myFavorite.setListener(this);
		browseHistory.setListener(this);
		
		tabBar.showBadgeView(getUnreadMsgCountTotal());
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if (savedInstanceState != null)
		{
			boolean isConflict = savedInstanceState.getBoolean("isConflict", false);
			if (isConflict)
			{
				return;
			}
		}
	}
	
	@Override
	public void onBarBtnClick(View view)
	{
		super.onBarBtnClick(view);
		if (view.getId() == R.id.headbar_right_btn)
		{
			ActivityLauncher.startSetting(this.getActivity());
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		hlog.debug(TAG, "onCreateView");
		ViewGroup v = (ViewGroup) inflater.inflate(R.layout.main_fragment_myfragment, container, false);
		h.a(this, v);
		tabBar.setTabSelectedListener(MainActivity.self);
		registerReceiver();
		initContentView();
		return v;
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		context.unregisterReceiver(msgCountReceiver);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		loginUserDto = SessionHelper.getLoginUser(getActivity());
		if (loginUserDto != null)
		{
			loginUserView.bindUser(loginUserDto.respObject.user.userName, loginUserDto.respObject.user.userPhoto);
		}
		else
		{
			loginUserView.showLoginPrompt();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		if (((MainActivity) getActivity()).isConflict)
		{
			outState.putBoolean("isConflict", true);
		}
		else if (((MainActivity) getActivity()).getCurrentAccountRemoved())
		{
			outState.putBoolean("account_removed", true);
		}
	}
	
	@Override
	public void onViewClick(View view)
	{
		if (loginUserDto == null && (view.getId() == R.id.myfriends || view.getId() == R.id.myblogs || view.getId() == R.id.mytopic))
		{
			return;
		}
		switch (view.getId())
		{
			case R.id.rlt_item:
				if (loginUserDto != null)
				{
					ActivityLauncher.startOther(this.getActivity(), 7);
				}
				break;
			case R.id.tv_regist:
				ActivityLauncher.startRegister(this.getActivity());
				break;
			case R.id.tv_login:
				ActivityLauncher.startOther(this.getActivity(), 1);
				break;
			case R.id.myfriends:// 我的好友
				ActivityLauncher.startMyFriends(this.getActivity(), 0, SessionHelper.getLoginUser(context).respObject.user.uuid, "我");
				break;
			case R.id.myblogs:// 我的动态
				ActivityLauncher.startStudyCircle4Person(this.getActivity(), SessionHelper.getLoginUser(getActivity()).respObject.user.uuid, "我");
				break;
			case R.id.mytopic:// 我的话题
				ActivityLauncher.startHotTopic(this.getActivity(), 1, SessionHelper.getLoginUser(context).respObject.user.uuid, "");
				break;
			case R.id.myfavorite: // 我的收藏
				ActivityLauncher.startOther(this.getActivity(), 10);
				break;
			case R.id.school_compare: // 我的学校对比
				ActivityLauncher.startAddCompareSchool(this.getActivity(), (SearchResultItem) null);
				break;
			case R.id.browse_history: // 浏览历史
				ActivityLauncher.startOther(this.getActivity(), 11);
				break;
			default:
				break;
		}
	}
	
	private void registerReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.setPriority(Integer.MAX_VALUE);
		filter.addAction("com.drasato.llxue.main.service.msgcount");
		filter.addAction("com.drasato.llxue.main.service.chat.msgcount");
		context.registerReceiver(msgCountReceiver, filter);
	}
	
	private final BroadcastReceiver msgCountReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals("com.drasato.llxue.main.service.msgcount"))
			{
				MessageCountDto obj = (MessageCountDto) intent.getSerializableExtra("msgCountObj");
				if (obj != null)
				{
					if (obj.respObject.newBlogCount > 0 || obj.respObject.newFriendBlogCount > 0)
					{
						tabBar.resetNoticeIcon(1, true);
					}
					else
					{
						tabBar.resetNoticeIcon(1, false);
					}
					if (obj.respObject.newSCContent > 0 || obj.respObject.newActivityCount > 0)
					{
						tabBar.resetNoticeIcon(0, true);
					}
					else
					{
						tabBar.resetNoticeIcon(0, false);
					}
				}
				else
				{
					tabBar.resetNoticeIcon(0, false);
					tabBar.resetNoticeIcon(1, false);
				}
			}
			if (action.equals("com.drasato.llxue.main.service.chat.msgcount"))
			{
				tabBar.showBadgeView(getUnreadMsgCountTotal());
			}
		}
	};
	
}
