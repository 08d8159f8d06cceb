/*
 * Static launch helpers that each build an explicit Intent for one screen, attach the extras that
 * screen reads under fixed string keys, and start it from the caller's Context. No state is kept
 * between calls and nothing is returned. The key strings are the only link to the target
 * activities, so a key renamed here without changing its reader leaves that screen without its
 * input. A few helpers add FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a
 * non-Activity Context. The helpers that take a List cast it to ArrayList, so callers must pass an
 * ArrayList.
 */
package com.drasato.llxue.base.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drasato.llxue.appstart.GuideActivity;
import com.drasato.llxue.choose.activity.ChooseOtherActivity;
import com.drasato.llxue.choose.activity.ChooseSchoolActivity;
import com.drasato.llxue.common.album.imageselected.ui.AlbumSelectPhotoActivity;
import com.drasato.llxue.compare.activity.AddCompareSchoolActivity;
import com.drasato.llxue.compare.activity.CompareSchoolActivity;
import com.drasato.llxue.detail.activity.AlbumItemAty;
import com.drasato.llxue.detail.activity.ChannelDetailActivity;
import com.drasato.llxue.detail.activity.SchoolDetailActivity;
import com.drasato.llxue.discover.model.SpecialEventCatetoryItem;
import com.drasato.llxue.discover.specialcolumn.activity.ScrollViewMainActivity;
import com.drasato.llxue.discover.specialcolumn.detail.SpecialColumnDetailActivity;
import com.drasato.llxue.home.model.IndexAdvertisementItem;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.my.activity.MyFriendsActivity;
import com.drasato.llxue.my.activity.PersonInfoActivity;
import com.drasato.llxue.other.activity.CampusImpressionActivity;
import com.drasato.llxue.other.activity.ForgetPasswordActivity;
import com.drasato.llxue.other.activity.GuideUserChooseActivity;
import com.drasato.llxue.other.activity.GuideUserChooseTopicActivity;
import com.drasato.llxue.other.activity.LandingPageActivity;
import com.drasato.llxue.other.activity.ModifyAccountInfoActivity;
import com.drasato.llxue.other.activity.OtherActivity;
import com.drasato.llxue.other.activity.RegisterActivity;
import com.drasato.llxue.other.activity.SettingActivity;
import com.drasato.llxue.search.activity.SearchInputActivity;
import com.drasato.llxue.search.activity.SearchResultActivity;
import com.drasato.llxue.search.model.SearchResultItem;
import com.drasato.llxue.studycircle.activity.PublishedActivity;
import com.drasato.llxue.studycircle.activity.StudyCircle4PersonActivity;
import com.drasato.llxue.studycircle.activity.StudyCircle4TopicActivity;
import com.drasato.llxue.studycircle.activity.StudyCircle4TopicDetailActivity;
import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.topic.activity.HotTopicActivity;
import com.drasato.llxue.topic.model.Topic;

import java.util.ArrayList;
import java.util.List;

public class ActivityLauncher {
    /**
     * 启动首页
     */
    public static void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // setFlags replaces any flags already on the intent rather than adding to them; NEW_TASK
        // lets this start succeed from a service or application Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The type is delivered under "from_type"; NEW_TASK lets a non-Activity caller open the search
     * input screen.
     */
    public static void startSearchInput(Context context, int type) {
        Intent intent = new Intent(context, SearchInputActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from_type", type);
        context.startActivity(intent);
    }

    /**
     * flag goes under "FLAG" and uuid under "UUID"; these uppercase keys must match what the
     * detail screen reads, and a null uuid is still sent as a null extra.
     */
    public static void startSpecialColumnDetail(Context context, int flag, String uuid) {
        Intent intent = new Intent(context, SpecialColumnDetailActivity.class);
        intent.putExtra("FLAG", flag);
        intent.putExtra("UUID", uuid);
        context.startActivity(intent);
    }


    /**
     * 朋友
     *
     * @param context
     * @param flag            类型
     * @param userId          当前查看人的UserId
     * @param currentUserName 当前查看人的姓名
     */
    public static void startMyFriends(Context context, int flag, String userId, String
            currentUserName) {
        // The flag argument travels under "type" and the viewed user's name under "userName", the
        // same keys that startHotTopic uses.
        Intent intent = new Intent(context, MyFriendsActivity.class);
        intent.putExtra("type", flag);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", currentUserName);
        context.startActivity(intent);
    }

    /**
     * type goes under "typeId", foreign_one_id under "countryID" and the list under "chooseItems";
     * because of the cast, cityIDList must be an ArrayList or a ClassCastException is thrown
     * before anything starts.
     */
    public static void startChooseOther(Context context, int type, String foreign_one_id,
                                        List<String> cityIDList) {
        Intent intent = new Intent(context, ChooseOtherActivity.class);
        intent.putExtra("typeId", type);
        intent.putExtra("countryID", foreign_one_id);
        intent.putStringArrayListExtra("chooseItems", (ArrayList<String>) cityIDList);
        context.startActivity(intent);
    }

    public static void startChannelDetail(Context context, IndexAdvertisementItem info) {
        Intent intent = new Intent(context, ChannelDetailActivity.class);
        // The item is put into a Bundle as a Serializable under "data", so IndexAdvertisementItem
        // must implement Serializable for this call to compile.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startAddCompareSchool(Context context, SearchResultItem searchResultItem) {
        Intent intent = new Intent(context, AddCompareSchoolActivity.class);
        // A null item adds no "ITEM" extra at all, so the compare screen then finds the key absent
        // rather than mapped to null.
        if (searchResultItem != null) {
            intent.putExtra("ITEM", searchResultItem);
        }
        context.startActivity(intent);
    }

    /**
     * The Topic is sent under the lowercase key "topic".
     */
    public static void startStudyCircle4Topic(Context context, Topic topic) {
        Intent intent = new Intent(context, StudyCircle4TopicActivity.class);
        intent.putExtra("topic", topic);
        context.startActivity(intent);
    }

    /**
     * Only "schoolId" is sent; unlike startSchoolDetailWithType no "needSchoolType" extra is set,
     * so the detail screen gets whatever default it uses for a missing key.
     */
    public static void startSchoolDetail(Context context, String mySchoolId) {
        Intent intent = new Intent(context, SchoolDetailActivity.class);
        intent.putExtra("schoolId", mySchoolId);
        context.startActivity(intent);
    }

    /**
     * id, item and mFrom are stored under "id", "data" and "type" respectively.
     */
    public static void startStudyCircle4TopicDetail(Context context, String id, StudyCircleItem
            item, int mFrom) {
        Intent intent = new Intent(context, StudyCircle4TopicDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("data", item);
        intent.putExtra("type", mFrom);
        context.startActivity(intent);
    }

    /**
     * 其他界面 修改信息界面
     */
    public static void startModifyAccountInfo(Context context, String title, String
            content) {
        // title and content are stored under keys of the same names.
        Intent intent = new Intent(context, ModifyAccountInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    /**
     * 搜索结果页
     *
     * @param context
     * @param keyWord       搜索关键字
     * @param schoolCountry 国家
     * @param mFrom         界面来源
     */
    public static void startSearchResult(Context context, String keyWord, String schoolCountry, int mFrom) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        // keyWord, mFrom and schoolCountry go under "keyWord", "type" and "schoolCountry";
        // NEW_TASK lets a non-Activity caller start the result page.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("keyWord", keyWord);
        intent.putExtra("type", mFrom);
        intent.putExtra("schoolCountry", schoolCountry);
        context.startActivity(intent);
    }

    /**
     * Opens the same screen as startSchoolDetail, but also sends the boolean under
     * "needSchoolType".
     */
    public static void startSchoolDetailWithType(Context context, String mySchoolId, boolean type) {
        Intent intent = new Intent(context, SchoolDetailActivity.class);
        intent.putExtra("needSchoolType", type);
        intent.putExtra("schoolId", mySchoolId);
        context.startActivity(intent);
    }

    /**
     * The school ids go under "getSchoolIds"; path must be an ArrayList, so a list from
     * Arrays.asList, for example, makes the cast throw ClassCastException.
     */
    public static void startCompareSchool(Context context, List<String> path) {
        Intent intent = new Intent(context, CompareSchoolActivity.class);
        intent.putStringArrayListExtra("getSchoolIds", (ArrayList<String>) path);
        context.startActivity(intent);
    }

    /**
     * Photo URLs go under "PICURLS" and the starting position under "CURRENT"; nowindex is meant
     * to index into resultPhto, e.g. 0 for the first of three photos.
     */
    public static void startAlbumItem(Context context, List<String> resultPhto, int nowindex) {
        Intent intent = new Intent(context, AlbumItemAty.class);
        intent.putStringArrayListExtra("PICURLS", (ArrayList<String>) resultPhto);
        intent.putExtra("CURRENT", nowindex);
        context.startActivity(intent);
    }

    /**
     * Unlike the other helpers, the list comes first; it is sent as a Parcelable list under
     * "title", and type goes under "FLAG".
     */
    public static void startScrollViewMain(ArrayList<SpecialEventCatetoryItem> l, Context context,
                                           int type) {
        Intent i = new Intent(context, ScrollViewMainActivity.class);
        i.putExtra("FLAG", type);
        i.putParcelableArrayListExtra("title", l);
        context.startActivity(i);
    }

    /**
     * 选校（按条件筛选学校）
     */
    public static void startChooseSchool(Context context) {
        // No extras are attached, so the filter screen opens without input.
        Intent intent = new Intent(context, ChooseSchoolActivity.class);
        context.startActivity(intent);
    }

    /**
     * No extras and no NEW_TASK flag, so the context should be an Activity.
     */
    public static void startGuide(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * type is stored under "typeId", the same key that startChooseOther uses for its type.
     */
    public static void startOther(Context context, int type) {
        Intent i = new Intent(context, OtherActivity.class);
        i.putExtra("typeId", type);
        context.startActivity(i);
    }

    /**
     * Uses the same "type", "userId" and "userName" keys as startMyFriends.
     */
    public static void startHotTopic(Context context, int type, String userId, String
            currentUserName) {
        Intent intent = new Intent(context, HotTopicActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", currentUserName);
        context.startActivity(intent);
    }

    /**
     * Only the user id is passed, under "userId".
     */
    public static void startPersonInfo(Context context, String userId) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * The user id and name go under "userId" and "userName".
     */
    public static void startStudyCircle4Person(Context context, String userId, String userName) {
        Intent intent = new Intent(context, StudyCircle4PersonActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    /**
     * The photo list goes under "data" and must be an ArrayList because of the cast; type goes
     * under "type".
     */
    public static void startAlbumSelectPhoto(Context context, List<String> pBean, int type) {
        Intent intent = new Intent(context, AlbumSelectPhotoActivity.class);
        intent.putStringArrayListExtra("data", (ArrayList<String>) pBean);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 其他界面 起始页
     */
    public static void startLandingPage(Context context) {
        Intent intent = new Intent(context, LandingPageActivity.class);
        // addFlags keeps any existing flags, unlike the setFlags calls above; NEW_TASK lets a
        // non-Activity Context open the landing page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * type is passed under "type".
     */
    public static void startPublished(Context context, int type) {
        Intent intent = new Intent(context, PublishedActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Starts registration with no extras and no NEW_TASK flag, so the context should be an
     * Activity.
     */
    public static void startRegister(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 其他界面 设置
     */
    public static void startSetting(Context context) {
        // No extras or flags are set.
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 其他界面校园印象调查
     */
    public static void startCampusImpression(Context context) {
        Intent intent = new Intent(context, CampusImpressionActivity.class);
        context.startActivity(intent);
    }

    /**
     * 其他界面 引导用户选择
     */
    public static void startGuideUserChoose(Context context) {
        Intent intent = new Intent(context, GuideUserChooseActivity.class);
        context.startActivity(intent);
    }

    /**
     * 其他界面 选择感兴趣话题
     */
    public static void startGuideUserChooseTopic(Context context) {
        Intent intent = new Intent(context, GuideUserChooseTopicActivity.class);
        context.startActivity(intent);
    }

    /**
     * 其他界面 忘记密码
     */
    public static void startForgetPassword(Context context) {
        // No extras or flags are set; the screen opens without input.
        Intent intent = new Intent(context, ForgetPasswordActivity.class);
        context.startActivity(intent);
    }
}
