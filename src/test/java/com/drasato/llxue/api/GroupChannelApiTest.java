package com.drasato.llxue.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.drasato.llxue.chat.domain.Group;
import com.drasato.llxue.chat.domain.GroupListDto;
import com.drasato.llxue.chat.domain.GroupMembersDto;
import com.drasato.llxue.chat.request.CreateGroupRequest;
import com.drasato.llxue.discover.model.ChannelDetailDto;
import com.drasato.llxue.discover.model.ChannelDto;
import com.drasato.llxue.discover.specialcolumn.response.SpecialColumnResponseHandler;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupChannelApiTest {

    @Test
    public void createJoinQuitAndDissolveAGroup() throws Exception {
        String me = ApiCall.login("13800000002");
        CreateGroupRequest groups = new CreateGroupRequest();
        assertTrue(ApiCall.post(groups, ApiUrls.CREATE_GROUP_URL, 40,
                "relationId", "s4", "groupName", "哈佛申请群", "type", "0").result);
        Group group = ((GroupListDto) ApiCall.post(groups, ApiUrls.GROUP_LIST_URL, 39,
                "relationId", "s4", "pageNo", "1", "pageSize", "20")).respObject.groups.get(0);
        assertTrue(group.inGroup);

        assertTrue(ApiCall.post(groups, ApiUrls.ADD_GROUP_MEMBERS_URL, 41, "groupNo", group.groupNo, "userIds", "u1,u3,").result);
        GroupMembersDto members = (GroupMembersDto) ApiCall.post(groups, ApiUrls.GROUP_DETAIL_URL, 45, "groupNo", group.groupNo);
        assertEquals(3, members.respObject.users.size());
        assertEquals("李小红", members.respObject.groupCreate.userName);

        assertFalse(ApiCall.post(groups, ApiUrls.QUIT_GROUP_URL, 42, "groupNo", group.groupNo, "userIds", me).result);
        assertTrue(ApiCall.post(groups, ApiUrls.QUIT_GROUP_URL, 42, "groupNo", group.groupNo, "userIds", "u3").result);
        assertTrue(ApiCall.post(groups, ApiUrls.DISSOLVE_GROUP_URL, 43, "groupNo", group.groupNo).result);
        assertFalse(ApiCall.post(groups, ApiUrls.GROUP_DETAIL_URL, 45, "groupNo", group.groupNo).result);
    }

    @Test
    public void channelContentsAndAnArticle() throws Exception {
        ApiCall.fresh();
        SpecialColumnResponseHandler columns = new SpecialColumnResponseHandler();
        ChannelDto channel = (ChannelDto) ApiCall.post(columns, ApiUrls.CHANNEL_CONTENT_LIST_URL, 7,
                "ids", "c1", "type", "0", "pageSize", "1", "pageNo", "2");
        assertEquals("申请指南", channel.respObject.channelList.get(0).channelName);
        assertEquals("SSAT考试介绍", channel.respObject.channelList.get(0).contents.get(0).title);

        ChannelDetailDto article = (ChannelDetailDto) ApiCall.post(columns, ApiUrls.CONTENT_DETAIL_URL, 8, "contentId", "n2");
        int reads = Integer.parseInt(article.respObject.content.count);
        assertEquals("SSAT考试介绍", article.respObject.content.title);
        assertEquals(reads + 1, Integer.parseInt(((ChannelDetailDto) ApiCall.post(columns, ApiUrls.CONTENT_DETAIL_URL, 8,
                "contentId", "n2")).respObject.content.count));
    }
}
