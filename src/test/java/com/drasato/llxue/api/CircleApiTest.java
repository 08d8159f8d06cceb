package com.drasato.llxue.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.a.a.d.f;
import com.drasato.llxue.common.Await;
import com.drasato.llxue.main.model.MessageCountDto;
import com.drasato.llxue.main.service.LLXueService;
import com.drasato.llxue.my.model.MyFriendsResulDto;
import com.drasato.llxue.my.model.PersonInfoResulDto;
import com.drasato.llxue.my.network.MyFriendsResponseHandler;
import com.drasato.llxue.studycircle.model.CommentResultDto;
import com.drasato.llxue.studycircle.model.PraisesInfoResultDto;
import com.drasato.llxue.studycircle.model.StudyCircleDetailResultDto;
import com.drasato.llxue.studycircle.model.StudyCircleItem;
import com.drasato.llxue.studycircle.model.StudyCircleResultDto;
import com.drasato.llxue.studycircle.request.StudyCircleResponseHandler;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class CircleApiTest {

    @Test
    public void publishCommentPraiseAndDeleteAPost() throws Exception {
        String me = ApiCall.login("13800000001");
        StudyCircleResponseHandler circle = new StudyCircleResponseHandler();
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        f post = ApiCall.params("userId", me, "content", "#留学生活# 第一次发图", "topicIds", "t3");
        post.a("files", photo);
        assertTrue(ApiCall.run(circle, ApiUrls.PUBLISH_STUDY_CIRCLE, 31, post).dto.result);

        StudyCircleItem item = ((StudyCircleResultDto) ApiCall.post(circle, ApiUrls.URL_TOPIC_BLOGS, 25,
                "topicId", "t3", "pageSize", "20", "pageNo", "1")).respObject.blogs.get(0);
        assertEquals("张小明", item.createName);
        assertEquals("留学生活", item.topics.get(0).name);
        assertEquals(1, item.affixs.size());

        CommentResultDto comment = (CommentResultDto) ApiCall.post(circle, ApiUrls.SUBMIT_COMMENT, 33,
                "masterId", item.uuid, "userId", me, "content", "沙发", "type", "0");
        assertEquals("沙发", comment.respObject.comment.content);
        PraisesInfoResultDto praise = (PraisesInfoResultDto) ApiCall.post(circle, ApiUrls.ADD_PRAISE, 29,
                "type", "1", "masterId", item.uuid, "userId", me, "localId", "L1");
        assertEquals("L1", praise.respObject.comment.localId);
        assertFalse(ApiCall.post(circle, ApiUrls.ADD_PRAISE, 29, "type", "1", "masterId", item.uuid).result);

        StudyCircleItem detail = ((StudyCircleDetailResultDto) ApiCall.post(circle, ApiUrls.BLOG_DETAIL, 27,
                "blogId", item.uuid)).respObject;
        assertEquals(1, detail.commentCount);
        assertEquals("1", detail.praiseCount);
        assertTrue(detail.isPraise);

        assertTrue(ApiCall.post(circle, ApiUrls.DELETE_TOPIC, 0x23, "uuid", item.uuid, "userId", me).result);
        assertFalse(ApiCall.post(circle, ApiUrls.BLOG_DETAIL, 27, "blogId", item.uuid).result);
    }

    @Test
    public void othersPostsCannotBeDeleted() throws Exception {
        ApiCall.login("13800000003");
        assertFalse(ApiCall.post(new StudyCircleResponseHandler(), ApiUrls.DELETE_TOPIC, 0x23, "uuid", "b1").result);
    }

    @Test
    public void personInfoAndFriends() throws Exception {
        String me = ApiCall.login("13800000001");
        MyFriendsResponseHandler friends = new MyFriendsResponseHandler();
        PersonInfoResulDto person = (PersonInfoResulDto) ApiCall.post(friends, ApiUrls.PERSON_INFO, 26,
                "relationId", "u2", "userId", me);
        assertTrue(person.respObject.isFriend);
        assertEquals("张小明", person.respObject.friends.get(0).userName);
        assertEquals(2, ((MyFriendsResulDto) ApiCall.post(friends, ApiUrls.FRIEND_LIST, 32,
                "userId", me, "pageNo", "1", "pageSize", "20")).respObject.friends.size());
    }

    @Test
    public void newPostsAreCountedUntilTheFeedIsSeen() throws Exception {
        String me = ApiCall.login("13800000003");
        assertTrue(newBlogs() > 0);
        StudyCircleResultDto feed = (StudyCircleResultDto) ApiCall.post(new StudyCircleResponseHandler(),
                ApiUrls.STUDY_CIRCLE_LIST, 23, "pageSize", "20", "pageNo", "1", "userId", me);
        assertFalse(feed.respObject.blogs.isEmpty());
        assertEquals(0, newBlogs());
    }

    private static int newBlogs() throws Exception {
        Robolectric.buildService(LLXueService.class).create().startCommand(0, 1);
        java.util.List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Await.until(() -> !sent.isEmpty());
        MessageCountDto counts = (MessageCountDto) sent.remove(0).getSerializableExtra("msgCountObj");
        return counts.respObject.newBlogCount;
    }
}
