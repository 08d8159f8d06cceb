/*
 * Drives the study-circle screens against the stub server, signed in as U1, and checks what they
 * show after the server answers. The feed helpers reach the circle tab through the main screen and
 * wait until the wrapped list adapter holds rows. detail opens a post's detail while holding the
 * StubServer lock, so the server can only answer after the first layout pass. comment types into
 * the emoji input, sends, and waits for the comment count label to change. Most tests end by
 * re-reading state, through a fresh screen or a reloaded list, so what they assert came from the
 * server. Lists go through CircleSupport.layout before their rows are read as child views.
 */
package com.drasato.llxue.studycircle;

import static com.drasato.llxue.studycircle.CircleSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.GridView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.common.SignIn;
import com.drasato.llxue.event.FriendSelectEvent;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.my.activity.MyFriendsActivity;
import com.drasato.llxue.other.session.SessionHelper;
import com.drasato.llxue.other.activity.CampusImpressionActivity;
import com.drasato.llxue.search.model.SearchResultItem;
import com.drasato.llxue.studycircle.activity.LocationActivity;
import com.drasato.llxue.studycircle.activity.PreviewPicActivity;
import com.drasato.llxue.studycircle.activity.PublishedActivity;
import com.drasato.llxue.studycircle.activity.StudyCircle4PersonActivity;
import com.drasato.llxue.studycircle.activity.StudyCircle4TopicActivity;
import com.drasato.llxue.studycircle.activity.StudyCircle4TopicDetailActivity;
import com.drasato.llxue.topic.activity.HotTopicActivity;
import com.drasato.llxue.studycircle.adapter.ReplyListAdapter;
import com.drasato.llxue.studycircle.fragment.StudyCircleFragment;
import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.topic.model.Topic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.drasato.llxue.stubserver.StubServer;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudyCircleTest {

    /**
     * Every test starts signed in as U1.
     */
    @Before
    public void login() throws Exception {
        SignIn.as(SignIn.U1);
    }

    /** The study-circle tab, reached as the user does: the main screen's tab bar. */
    private ListView feed() throws Exception {
        // A fresh, fully set-up main screen is built, and its circle tab is opened.
        return feed(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private ListView feed(MainActivity main) throws Exception {
        // The tab is opened by clicking the tab bar, and idling the main looper completes the
        // fragment switch.
        main.findViewById(R.id.tabbar_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The circle fragment is found by its simple class name, which the main screen uses as its
        // tag.
        final ListView list = (ListView) main.getSupportFragmentManager()
                .findFragmentByTag(StudyCircleFragment.class.getSimpleName()).getView().findViewById(R.id.lv_content);
        // The adapter wraps the post adapter with headers, so the wait checks the wrapped count.
        // The header rows alone never end it.
        Await.until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        // Layout gives the list a fixed size, so rows exist as child views that the tests can
        // click and read.
        return CircleSupport.layout(list);
    }

    @Test
    public void publishingTextWithPhotosAndATopicAddsAPostTheFeedShows() throws Exception {
        final ListView feed = feed();
        // This count includes header rows. Only its change matters below.
        final int before = feed.getAdapter().getCount();
        Topic topic = new Topic();
        topic.uuid = "t2";
        topic.topic = "托福备考";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishedActivity.class).putExtra("topic", topic);
        final PublishedActivity publish = Robolectric.buildActivity(PublishedActivity.class, intent).setup().get();
        EditText content = (EditText) publish.findViewById(R.id.et_content);
        // A topic passed in the Intent prefills the post with "#topic# ", including the trailing
        // space.
        assertEquals("#托福备考# ", content.getText().toString());
        content.append("单词打卡第30天");

        ArrayList<String> photos = new ArrayList<String>();
        // Two real JPEG files of 40 by 30 pixels are written, so the publish screen has image
        // files to load and send.
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(photo.getPath());
        }
        // The photos reach the publish screen through the same EventBus event a picker posts. It
        // takes effect after the main looper is idled.
        de.greenrobot.event.EventBus.getDefault().post(new FriendSelectEvent(0, photos, null, null, null));
        shadowOf(Looper.getMainLooper()).idle();
        // The grid shows three cells for two photos, one cell beyond the photos themselves.
        assertEquals(3, ((GridView) publish.findViewById(R.id.gv_pic)).getAdapter().getCount());

        // tv_right sends the post. The screen finishing is taken as the server having accepted it.
        publish.findViewById(R.id.tv_right).performClick();
        Await.until(publish::isFinishing);
        // the open feed hears of it (ClearEvent) and loads again
        Await.until(() -> feed.getAdapter().getCount() == before + 1);
        CircleSupport.layout(feed);
        // The new post is expected at position 1, the first row after position 0.
        StudyCircleItem first = (StudyCircleItem) feed.getAdapter().getItem(1);
        assertEquals("#托福备考# 单词打卡第30天", first.content);
        assertEquals(2, first.affixs.size());
        assertEquals("t2", first.topics.get(0).id);
        assertTrue(texts(feed).contains("#托福备考# 单词打卡第30天"));

        // the author deletes it again: confirm, and the feed drops it
        final int rows = feed.getAdapter().getCount();
        // Child 1 is the new post's row once the list has been laid out. Its delete button opens a
        // dialog, whose "right" button confirms.
        feed.getChildAt(1).findViewById(R.id.tv_del).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.right).performClick();
        // The count drops by exactly one once the server confirms the delete.
        Await.until(() -> feed.getAdapter().getCount() == rows - 1);
        assertFalse(texts(CircleSupport.layout(feed)).contains("#托福备考# 单词打卡第30天"));
    }

    @Test
    public void aSchoolTaggedInANewPostOpensItsDetail() throws Exception {
        // The publish screen is started with no Intent extras, so its content starts empty.
        PublishedActivity publish = Robolectric.buildActivity(PublishedActivity.class).setup().get();
        // The school button starts the school picker. That Intent is read back on the next line
        // and used to build the picker.
        publish.findViewById(R.id.ib_school).performClick();
        CampusImpressionActivity picker = Robolectric.buildActivity(CampusImpressionActivity.class,
                shadowOf(publish).getNextStartedActivity()).setup().get();
        ListView schools = (ListView) picker.findViewById(R.id.lv_content);
        // The wait lasts until the list holds more rows than its header and footer views together.
        Await.until(() -> schools.getCount() > schools.getHeaderViewsCount() + schools.getFooterViewsCount());
        // The item at position 1 is kept, so its name and id can be compared after posting.
        SearchResultItem school = (SearchResultItem) schools.getItemAtPosition(1);
        // Clicking the row picks that school for the post.
        schools.performItemClick(schools.getChildAt(1), 1, 1);
        publish.findViewById(R.id.tv_right).performClick();
        Await.until(publish::isFinishing);

        // This opens U1's own posts, where the new post appears.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyCircle4PersonActivity.class)
                .putExtra("userId", "u1").putExtra("userName", "张小明");
        StudyCircle4PersonActivity mine = Robolectric.buildActivity(StudyCircle4PersonActivity.class, intent).setup().get();
        ListView posts = (ListView) mine.findViewById(R.id.lv_content);
        Await.until(() -> ((HeaderViewListAdapter) posts.getAdapter()).getWrappedAdapter().getCount() > 0);
        // Child 1 of the laid-out list is the post's row.
        TextView content = (TextView) CircleSupport.layout(posts).getChildAt(1).findViewById(R.id.tv_content);
        // A tagged school shows as "$name$ ", with a trailing space.
        assertEquals("$" + school.schoolName + "$ ", content.getText().toString());
        Spanned text = (Spanned) content.getText();
        // The first clickable span is the school tag. Clicking it must start the school detail
        // with that school's uuid as "schoolId".
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(school.uuid, opened.getStringExtra("schoolId"));

        // The post is then deleted through the same confirm dialog, and the list must drop exactly
        // one row.
        int rows = posts.getAdapter().getCount();
        posts.getChildAt(1).findViewById(R.id.tv_del).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.right).performClick();
        Await.until(() -> posts.getAdapter().getCount() == rows - 1);
    }

    /** Opens a post's detail as a feed row does and waits for the server's copy. */
    private StudyCircle4TopicDetailActivity detail(String blogId) throws Exception {
        // The extras copy what a feed row sends: the id, a StudyCircleItem carrying only its uuid,
        // and type 1.
        StudyCircleItem item = new StudyCircleItem();
        item.uuid = blogId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyCircle4TopicDetailActivity.class)
                .putExtra("id", blogId).putExtra("data", item).putExtra("type", 1);
        final StudyCircle4TopicDetailActivity a;
        // The server answers only after the first layout pass has made the tab pages, as on a
        // phone (it serves each request holding this lock).
        synchronized (StubServer.class) {
            // Building the activity and idling 50 ms both happen inside the lock, so the view
            // pager has made its pages before any server reply is handled.
            a = Robolectric.buildActivity(StudyCircle4TopicDetailActivity.class, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // The post text being filled in shows that the server's copy has arrived.
        Await.until(() -> ((TextView) a.findViewById(R.id.tv_content)).getText().length() > 0);
        return a;
    }

    /** The detail's comment tab list. */
    private static ListView comments(android.app.Activity a) {
        // The comment list is found by scanning the pager's pages for the list whose wrapped
        // adapter is a ReplyListAdapter. If no page has one, the helper throws an AssertionError.
        ViewGroup pager = (ViewGroup) a.findViewById(R.id.studycircke_detail_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.lv_content);
            if (((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof ReplyListAdapter) {
                return (ListView) CircleSupport.layout(list);
            }
        }
        throw new AssertionError("no comment list");
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void comment(final android.app.Activity a, String text) throws Exception {
        // The count label is read before sending. The wait below ends only when the label's text
        // differs, which happens once the server has taken the comment.
        final String before = text(a, R.id.reply_count);
        ((EditText) a.findViewById(R.id.emoji_titile_input)).setText(text);
        a.findViewById(R.id.emoji_title_send).performClick();
        Await.until(() -> !before.equals(text(a, R.id.reply_count)));
    }

    @Test
    public void commentAndPraiseReachTheServerAndShowInTheDetail() throws Exception {
        StudyCircle4TopicDetailActivity a = detail("b3");
        // Post b3 starts with no comments, so its count reads 0.
        assertEquals("评论    0", text(a, R.id.reply_count));
        comment(a, "注意保暖");
        assertEquals("评论    1", text(a, R.id.reply_count));
        final StudyCircle4TopicDetailActivity shown = a;
        // Favour sends a praise, and the praise label updates once the server answers.
        a.findViewById(R.id.btn_favour).performClick();
        Await.until(() -> text(shown, R.id.praise_count).equals("赞    1"));

        // Opening the detail again checks the counts and the comment as loaded from the server,
        // not as held by the first screen.
        a = detail("b3");
        assertEquals("评论    1", text(a, R.id.reply_count));
        assertEquals("赞    1", text(a, R.id.praise_count));
        assertEquals("1", text(a, R.id.tv_favour));
        assertTrue(texts(comments(a)).contains("注意保暖"));
    }

    @Test
    public void ownCommentIsDeletedFromThePopup() throws Exception {
        final StudyCircle4TopicDetailActivity a = detail("b2");
        comment(a, "写错了");
        // Only the digits of the label are kept, so "评论    1" gives 1.
        int count = Integer.parseInt(text(a, R.id.reply_count).replaceAll("\\D", ""));
        // Position count is clicked as the just-added comment's row, with a null view. The click
        // opens the popup for one's own comment.
        comments(a).performItemClick(null, count, count);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_del).performClick();
        // The label must show one fewer, for example 2 becomes 1.
        Await.until(() -> text(a, R.id.reply_count).equals("评论    " + (count - 1)));
        // A freshly opened detail's pager must no longer show the deleted text.
        assertFalse(texts(detail("b2").findViewById(R.id.studycircke_detail_viewpager)).contains("写错了"));
    }

    /** After the delete popup of one's own comment is cancelled, the next comment is top-level, not a reply to it. */
    @Test
    public void commentAfterACancelledDeletePopupIsTopLevel() throws Exception {
        StudyCircle4TopicDetailActivity a = detail("b2");
        comment(a, "先说一句");
        int count = Integer.parseInt(text(a, R.id.reply_count).replaceAll("\\D", ""));
        // This clicks the same own-comment row as in the delete test, but the popup is cancelled
        // this time.
        comments(a).performItemClick(null, count, count);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_cancel).performClick();
        comment(a, "再补一句");
        // The reopened detail must show the plain text and not the form prefixed as a reply.
        List<String> shown = texts(comments(detail("b2")));
        assertTrue(shown.toString(), shown.contains("再补一句"));
        assertFalse(shown.toString(), shown.contains("回复张小明:再补一句"));
    }

    @Test
    public void followingATopicPutsItAmongTheUsersTopics() throws Exception {
        Topic topic = new Topic();
        topic.uuid = "t3";
        topic.topic = "留学生活";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyCircle4TopicActivity.class).putExtra("topic", topic);
        // The topic page lists the topic's posts once the wrapped adapter has rows.
        StudyCircle4TopicActivity page = Robolectric.buildActivity(StudyCircle4TopicActivity.class, intent).setup().get();
        final ListView posts = (ListView) page.findViewById(R.id.lv_content);
        Await.until(() -> ((HeaderViewListAdapter) posts.getAdapter()).getWrappedAdapter().getCount() > 0);
        assertTrue(texts(CircleSupport.layout(posts)).contains("#留学生活# 多伦多的冬天真冷"));

        // rlt_collect follows the topic. The toast text is the signal that the server accepted it.
        page.findViewById(R.id.rlt_collect).performClick();
        Await.until(() -> "关注成功！".equals(ShadowToast.getTextOfLatestToast()));

        // Type 1 with userId u1 lists that user's followed topics. The followed topic must be
        // among them.
        Intent mine = new Intent(RuntimeEnvironment.getApplication(), HotTopicActivity.class)
                .putExtra("type", 1).putExtra("userId", "u1").putExtra("userName", "");
        final ListView topics = (ListView) Robolectric.buildActivity(HotTopicActivity.class, mine).setup().get()
                .findViewById(R.id.lv_content);
        Await.until(() -> ((HeaderViewListAdapter) topics.getAdapter()).getWrappedAdapter().getCount() > 0);
        assertTrue(texts(CircleSupport.layout(topics)).contains("#留学生活#"));
    }

    @Test
    public void topicAndFriendPickersInsertTheirTagsIntoThePost() throws Exception {
        PublishedActivity publish = Robolectric.buildActivity(PublishedActivity.class).setup().get();
        // The topic button starts the picker with type 0, and the friend button further down
        // starts it with type 1. The test reads back the type of each started Intent.
        publish.findViewById(R.id.ib_topic).performClick();
        Intent next = shadowOf(publish).getNextStartedActivity();
        assertEquals(0, next.getIntExtra("type", -1));
        HotTopicActivity picker = Robolectric.buildActivity(HotTopicActivity.class, next).setup().get();
        final ListView topics = (ListView) picker.findViewById(R.id.lv_content);
        Await.until(() -> ((HeaderViewListAdapter) topics.getAdapter()).getWrappedAdapter().getCount() > 0);
        // The row at position 2 is picked, with a null view. After idling, the picker must have
        // finished and its topic must have been put into the post.
        topics.performItemClick(null, 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        assertEquals("#托福备考# ", ((EditText) publish.findViewById(R.id.et_content)).getText().toString());

        publish.findViewById(R.id.ib_at).performClick();
        next = shadowOf(publish).getNextStartedActivity();
        assertEquals(1, next.getIntExtra("type", -1));
        MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class, next).setup().get();
        final ListView list = (ListView) friends.findViewById(R.id.lv_content);
        Await.until(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        // Picking row 1 adds that friend's "@name " tag after the topic tag already in the text.
        list.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(friends.isFinishing());
        assertEquals("#托福备考# @李小红 ", ((EditText) publish.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void locationListsSchoolsCompaniesAndRoadsNearTheFixAndReturnsThePickedOne() throws Exception {
        // The fix is written to the "amap_stub" preferences before the location screen starts, so
        // it is there when that screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("amap_stub", 0).edit()
                .putString("latitude", "40.0").putString("longitude", "116.3264").putString("city", "北京市").commit();
        PublishedActivity publish = Robolectric.buildActivity(PublishedActivity.class).setup().get();
        publish.findViewById(R.id.location).performClick();
        // The location screen is started for a result. Its request Intent is kept, both to build
        // that screen and to hand the result back.
        ShadowActivity.IntentForResult request = shadowOf(publish).getNextStartedActivityForResult();
        LocationActivity location = Robolectric.buildActivity(LocationActivity.class, request.intent).setup().get();
        final ListView places = (ListView) location.findViewById(R.id.lv_content);
        Await.until(() -> ((HeaderViewListAdapter) places.getAdapter()).getWrappedAdapter().getCount() > 0);
        List<String> shown = texts(CircleSupport.layout(places));
        // within 2000 m: the school, the company and the two roads; not the canteen nor Peking University (2.6 km)
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("清华大学", "双清路", "成府路", "五道口留学服务中心")));
        assertFalse(shown.toString(), shown.contains("五道口食堂") || shown.contains("北京大学"));

        places.performItemClick(null, 1, 1); // the nearest
        // Picking a row must set RESULT_OK with an Intent that carries the place's address and
        // coordinates.
        assertEquals(Activity.RESULT_OK, shadowOf(location).getResultCode());
        Intent picked = shadowOf(location).getResultIntent();
        assertEquals("北京市海淀区双清路30号", picked.getStringExtra("address"));
        assertEquals(40.0, picked.getDoubleExtra("latitude", 0), 1e-9);
        // The result is delivered to the publish screen as the system would, and its location
        // field must show the address.
        shadowOf(publish).receiveResult(request.intent, Activity.RESULT_OK, picked);
        assertEquals("北京市海淀区双清路30号", text(publish, R.id.location));
    }

    /** Locating stopped by a pause before the first fix starts again on resume and lists the places near it. */
    @Test
    public void locationPausedBeforeAFixLocatesAgainOnResume() throws Exception {
        // The screen is paused before any fix is stored. The fix is only written afterwards, so
        // resuming must start locating again to find it.
        ActivityController<LocationActivity> location = Robolectric.buildActivity(LocationActivity.class).setup().pause();
        RuntimeEnvironment.getApplication().getSharedPreferences("amap_stub", 0).edit()
                .putString("latitude", "40.0").putString("longitude", "116.3264").putString("city", "北京市").commit();
        location.resume();
        final ListView places = (ListView) location.get().findViewById(R.id.lv_content);
        Await.until(() -> ((HeaderViewListAdapter) places.getAdapter()).getWrappedAdapter().getCount() > 0);
        assertTrue(texts(CircleSupport.layout(places)).contains("清华大学"));
    }

    @Test
    public void previewUnmarksThePhotoShownAndReturnsItsPath() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewPicActivity.class)
                .putStringArrayListExtra("PICURLS", new ArrayList<String>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")))
                .putExtra("CURRENT", 1);
        PreviewPicActivity preview = Robolectric.buildActivity(PreviewPicActivity.class, intent).setup().get();
        // Every photo starts marked, so the counter reads 3.
        assertEquals("3", text(preview, R.id.selected_photo_btn));
        // Unmarking the photo at CURRENT index 1 leaves 2.
        preview.findViewById(R.id.iv_select).performClick();
        assertEquals("2", text(preview, R.id.selected_photo_btn));
        preview.findViewById(R.id.sure).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // The result lists the path of the photo shown when it was unmarked, "/b.jpg", and no
        // others.
        assertEquals(Arrays.asList("/b.jpg"), shadowOf(preview).getResultIntent().getStringArrayListExtra("deleteIndexs"));
    }

    @Test
    public void personsPostsTakeAnInlineComment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyCircle4PersonActivity.class)
                .putExtra("userId", "u2").putExtra("userName", "李小红");
        final StudyCircle4PersonActivity a = Robolectric.buildActivity(StudyCircle4PersonActivity.class, intent).setup().get();
        final ListView posts = (ListView) a.findViewById(R.id.lv_content);
        Await.until(() -> ((HeaderViewListAdapter) posts.getAdapter()).getWrappedAdapter().getCount() > 0);
        assertTrue(texts(a.findViewById(R.id.headbar)).contains("李小红的动态"));
        // The reply button in the first post's row opens the inline input. The comment is sent
        // from there.
        CircleSupport.layout(posts).getChildAt(1).findViewById(R.id.tv_reply).performClick();
        ((EditText) a.findViewById(R.id.emoji_titile_input)).setText("nullable也同感"); // "null" in a comment keeps the reply readable
        a.findViewById(R.id.emoji_title_send).performClick();
        // The toast confirms that the server took the comment. The row must then show the
        // commenter's name, a colon and the text.
        Await.until(() -> "评论成功!".equals(ShadowToast.getTextOfLatestToast()));
        Await.until(() -> texts(CircleSupport.layout(posts)).contains("张小明: nullable也同感"));
    }

    /** The tab opened after the login is gone, as when renewing a run-out session fails, lists the posts, none deletable. */
    @Test
    public void tabOpenedAfterTheLoginIsGoneListsThePostsNoneDeletable() throws Exception {
        // The main screen is built while still signed in. The login is cleared afterwards, before
        // the tab is opened.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SessionHelper.clearLoginCache(main); // as ApiClient.reLogin does
        // With loginUser null, the feed must still list posts, but show no "删除" delete label on
        // any of them.
        LLXApplication.loginUser = null;
        List<String> shown = texts(feed(main));
        assertTrue(shown.toString(), shown.contains("#留学生活# 多伦多的冬天真冷"));
        assertFalse(shown.toString(), shown.contains("删除"));
    }

    @Test
    public void tabListsTheServersPosts() throws Exception {
        // The joined row texts of the feed must include the posts and author shown.
        String shown = texts(feed()).toString();
        assertTrue(shown, shown.contains("多伦多的冬天真冷"));
        assertTrue(shown, shown.contains("刚参观完"));
        assertTrue(shown, shown.contains("王大伟"));
    }
}
