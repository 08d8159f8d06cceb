/*
 * Robolectric tests that write chat invite messages and contacts through their storage classes,
 * then read them back. The reads go through a new InviteMessageDao or ContactSaver built on the
 * same application context, so they check what was stored rather than the state of the writing
 * object. Each test steps through several writes and a delete before asserting the result.
 */
package com.drasato.llxue.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.drasato.llxue.chat.db.ContactSaver;
import com.drasato.llxue.chat.db.InviteMessageDao;
import com.drasato.llxue.chat.domain.InviteMessage;
import com.drasato.llxue.chat.domain.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChatStorageTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an invite whose reason comes from the sender, e.g. "alice" gives "alice请求加你为好友",
     * which the first test expects back unchanged. The status is always BEINVITEED, and groupId
     * may be null.
     */
    private static InviteMessage invite(String from, long time, String groupId) {
        InviteMessage msg = new InviteMessage();
        msg.setFrom(from);
        msg.setTime(time);
        msg.setReason(from + "请求加你为好友");
        msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
        msg.setGroupId(groupId);
        return msg;
    }

    @Test
    public void inviteMessagesComeBackNewestFirstAndAreDeletedBySender() {
        InviteMessageDao dao = new InviteMessageDao(context);
        dao.saveMessage(invite("alice", 1000, null));
        dao.saveMessage(invite("bob", 2000, "g1"));

        // A second DAO on the same context, so the list can only come from storage.
        List<InviteMessage> saved = new InviteMessageDao(context).getMessagesList();
        assertEquals(2, saved.size());
        // bob was saved with time 2000, later than alice's 1000, and is expected at index 0. The
        // list is expected newest first.
        assertEquals("bob", saved.get(0).getFrom());
        assertEquals("g1", saved.get(0).getGroupId());
        assertEquals("alice请求加你为好友", saved.get(1).getReason());
        assertEquals(InviteMessage.InviteMesageStatus.BEINVITEED, saved.get(1).getStatus());
        // A null group id must come back as null. An empty string would fail this check.
        assertNull(saved.get(1).getGroupId());

        // Deletion is keyed by the sender name, so only alice's row should remain.
        dao.deleteMessage("bob");
        assertEquals(1, dao.getMessagesList().size());
        assertEquals("alice", dao.getMessagesList().get(0).getFrom());
    }

    private static User user(String name, String nick) {
        User user = new User();
        user.setUsername(name);
        user.setNick(nick);
        // The header is the first letter of the name in upper case, e.g. "u2" gives "U", which is
        // checked at the end. The name must be non-empty or substring throws.
        user.setHeader(name.substring(0, 1).toUpperCase());
        return user;
    }

    @Test
    public void contactListIsReplacedThenEditedOneByOne() {
        ContactSaver saver = new ContactSaver(context);
        saver.saveContactList(Arrays.asList(user("old", "旧")));
        // This second full save is expected to replace the first list. That leaves
        // item_new_friends and u1, then u2 is added and u1 deleted, for 2. If "old" survived, the
        // count would be 3.
        saver.saveContactList(Arrays.asList(user("item_new_friends", "申请与通知"), user("u1", "小明")));
        saver.saveContact(user("u2", "小红"));
        saver.deleteContact("u1");

        // The map is keyed by username.
        Map<String, User> contacts = new ContactSaver(context).getContactList();
        assertEquals(2, contacts.size());
        assertTrue(contacts.containsKey("item_new_friends"));
        assertEquals("小红", contacts.get("u2").getNick());
        assertEquals("U", contacts.get("u2").getHeader());
    }
}
