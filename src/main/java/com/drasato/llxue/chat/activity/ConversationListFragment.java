/*
 * Lists the conversations that hold at least one message, newest first, and can switch the same
 * ListView to the requests loaded from InviteMessageDao. This fragment owns both backing lists,
 * and refresh refills them in place. refresh runs on resume, on each new or offline message event,
 * and after each switch. The event listener is registered in onResume and removed in onPause, so
 * updates arrive only while the fragment is visible. Tapping a conversation opens ChatActivity
 * with the peer or group id and a title.
 */
package com.drasato.llxue.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.drasato.llxue.main.activity.MainActivity;
import com.drasato.llxue.main.view.TabBar;
import com.drasato.llxue.LLXApplication;
import com.drasato.llxue.R;
import com.drasato.llxue.base.fragment.BaseFragment;
import com.drasato.llxue.chat.adapter.ConversationListAdapter;
import com.drasato.llxue.chat.adapter.InviteMessageAdapter;
import com.drasato.llxue.chat.db.InviteMessageDao;
import com.drasato.llxue.chat.domain.InviteMessage;
import com.drasato.llxue.chat.domain.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tab 2 of the main screen: the conversations, newest first, and above them the "申请与通知" entry
 * that opens the friend and group requests in place of the conversations.
 */
public class ConversationListFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener,
        EMEventListener {
    /**
     * Cleared and refilled in place, so the adapter built on it keeps seeing the same list object.
     */
    private final List<EMConversation> conversations = new ArrayList<EMConversation>();
    private final List<InviteMessage> invites = new ArrayList<InviteMessage>();
    ConversationListAdapter adapter;
    InviteMessageAdapter inviteAdapter;
    InviteMessageDao inviteDao;
    ListView listView;
    TextView inviteEntry;
    /**
     * Picks which adapter the list shows, the entry's text and whether taps open a chat.
     */
    boolean showingInvites;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_fragment_conversation_list, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        inviteEntry = (TextView) view.findViewById(R.id.tv_invite_entry);
        inviteEntry.setOnClickListener(this);
        inviteDao = new InviteMessageDao(context);
        adapter = new ConversationListAdapter(context, 1, conversations);
        inviteAdapter = new InviteMessageAdapter(context, 1, invites);
        inviteAdapter.acceptListener = new InviteAcceptor(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ((TabBar) view.findViewById(R.id.tabbar)).setTabSelectedListener(MainActivity.self);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        // New messages redraw the list while it is shown.
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage});
    }

    @Override
    public void onPause() {
        super.onPause();
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // getActivity() is null once the fragment is detached, so a late event is dropped. refresh
        // touches views, so it is posted to the UI thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }
    }

    /** Reloads the conversations (and the requests) and redraws the list. */
    public void refresh() {
        // adapter is null until onCreateView has run, so an earlier call does nothing.
        if (adapter == null) {
            return;
        }
        conversations.clear();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // A conversation with no messages gets no row.
            if (conversation.getMsgCount() > 0) {
                conversations.add(conversation);
            }
        }
        Collections.sort(conversations, new ConversationTimeComparator());
        adapter.notifyDataSetChanged();
        invites.clear();
        invites.addAll(inviteDao.getMessagesList());
        inviteAdapter.notifyDataSetChanged();
        // The unread request count is kept on the contact stored under the key "item_new_friends".
        // With no contacts map or no such entry it counts as 0.
        User newFriends = LLXApplication.getInstance().getContacts() == null ? null
                : LLXApplication.getInstance().getContacts().get("item_new_friends");
        int unread = newFriends == null ? 0 : newFriends.getUnreadMsgCount();
        // Example: 3 unread while the conversations are shown gives the entry text plus " (3)".
        // While the requests are shown, the back text is used with no count.
        inviteEntry.setText(getString(showingInvites ? R.string.chat_back_to_conversations : R.string.chat_invite_entry)
                + (unread > 0 && !showingInvites ? " (" + unread + ")" : ""));
    }

    @Override
    public void onClick(View v) {
        // The entry switches the list between the requests and the conversations.
        showingInvites = !showingInvites;
        listView.setAdapter(showingInvites ? inviteAdapter : adapter);
        User newFriends = LLXApplication.getInstance().getContacts() == null ? null
                : LLXApplication.getInstance().getContacts().get("item_new_friends");
        if (showingInvites && newFriends != null) {
            // Opening the requests resets the count before refresh, so the entry's number
            // disappears.
            newFriends.setUnreadMsgCount(0);
        }
        refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Request rows open nothing here.
        if (showingInvites) {
            return;
        }
        EMConversation conversation = adapter.getItem(position);
        Intent intent = new Intent(context, ChatActivity.class);
        EMMessage last = conversation.getLastMessage();
        if (conversation.getType() == EMConversation.EMConversationType.Chat) {
            intent.putExtra("userId", conversation.getUserName());
            // The title is the peer's name, from the newest message the peer sent.
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    last = message;
                }
            }
            // If reading the attribute throws, the chat still opens, only without a userName
            // extra.
            try {
                if (last != null && last.direct == EMMessage.Direct.RECEIVE) {
                    intent.putExtra("userName", last.getStringAttribute("userName"));
                }
            } catch (EaseMobException e) {
            }
        } else {
            intent.putExtra("groupId", conversation.getUserName());
            // Group chats send 2; any other type that is not a single chat sends 3.
            intent.putExtra("chatType", conversation.getType() == EMConversation.EMConversationType.GroupChat ? 2 : 3);
            // The title is the group's name, as its row shows it.
            EMGroup group = EMGroupManager.getInstance().getGroup(conversation.getUserName());
            // Falls back to the id when the group is not known locally.
            intent.putExtra("userName", group != null ? group.getGroupName() : conversation.getUserName());
        }
        startActivity(intent);
    }
}
