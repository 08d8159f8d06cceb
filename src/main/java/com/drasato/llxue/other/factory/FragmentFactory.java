/*
 * Maps an integer screen type to a new BaseFragment instance; the description argument is ignored.
 * Types 2 and 3 both build a RegisterFragment and differ only in the isFinish flag passed in,
 * false for 2 and true for 3. Any type not listed, such as 4 or 6, returns null, so callers must
 * check the result.
 */
package com.drasato.llxue.other.factory;

import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.other.fragment.AccountInfoFragment;
import com.drasato.llxue.other.fragment.BrowsingHistoryFragment;
import com.drasato.llxue.other.fragment.FeedbackFragment;
import com.drasato.llxue.other.fragment.LoginFragment;
import com.drasato.llxue.other.fragment.ModifyPasswordFragment;
import com.drasato.llxue.other.fragment.RegisterFragment;
import com.drasato.llxue.other.fragment.SearchResultFragment;
import com.drasato.llxue.other.fragment.VersionInfoFragment;

public class FragmentFactory {

    public static BaseFragment create(int type, String description) {
        BaseFragment fragment = null;
        switch (type) {
            case 1://立即登录
                fragment = new LoginFragment();
                break;
            case 2://立即注册
                boolean isFinish = false;
                fragment = new RegisterFragment(isFinish);
                break;
            case 3:
                // isFinish is declared under case 2, but its scope is the whole switch block, so
                // case 3 can assign it. It must be assigned here because jumping straight to case
                // 3 skips the initializer in case 2.
                isFinish = true;
                fragment = new RegisterFragment(isFinish);
                break;
            case 5:
                fragment = new ModifyPasswordFragment();
                break;
            case 7://个人资料
                fragment = new AccountInfoFragment();
                break;
            case 8://意见反馈
                fragment = new FeedbackFragment();
                break;
            case 9://版本信息
                fragment = new VersionInfoFragment();
                break;
            case 10://搜索结果
                fragment = new SearchResultFragment();
                break;
            case 11://浏览记录
                fragment = new BrowsingHistoryFragment();
                break;
        }
        return fragment;
    }
}
