package com.drasato.llxue.chat.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.drasato.llxue.R;
import com.drasato.llxue.chat.ChatSdkHelper;
import com.drasato.llxue.chat.sdk.helper.AppContext;
import com.drasato.llxue.chat.utils.MessageTimeFormatter;
import com.drasato.llxue.chat.utils.SmileUtils;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.keyboard.emoji.EmojiParser;
import com.drasato.llxue.common.view.widget.imageview.RoundImageView;
import com.drasato.llxue.common.view.widget.uitableview.BadgeView;
import com.drasato.llxue.other.model.UserInfo;
import com.drasato.llxue.other.session.SessionHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * adapter
 * 
 */
public class ConversationListAdapter extends ArrayAdapter<EMConversation> {

    private LayoutInflater inflater;
    private ConversationFilter filter;
    List<EMConversation> conversations;
    /**
     * A copy of the conversation list. It is taken at construction and refreshed on each
     * notifyDataSetChanged unless suspendRefresh is set.
     */
    List<EMConversation> snapshot;


    public ConversationListAdapter(Context context, int resource, List<EMConversation> objects) {
        super(context, resource, objects);
        this.conversations = objects;
        snapshot = new ArrayList<EMConversation>();
        snapshot.addAll(objects);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Caps the badge text: 99 shows "99", while 100 or more shows "99+".
     */
    private String formatUnreadCount(int unreadCount){
        if(unreadCount >= 100)return "99+";
        return String.valueOf(unreadCount);
    }

    /**
     * One-line summary of a message for the list row; an unknown type is logged and gives "".
     */
    private String getMessageSummary(EMMessage message, Context context) {
        String unreadFlag ;
        switch (message.getType()){
            case LOCATION:
                unreadFlag = getStringRes(context, R.string.location_chat);
                break;
            case IMAGE:
                unreadFlag = getStringRes(context, R.string.picture);
                break;
            case VOICE:
                unreadFlag = getStringRes(context, R.string.voice);
                break;
            case VIDEO:
                unreadFlag = getStringRes(context, R.string.video);
                break;
            case TXT:
                // AppContext.getInstance() must be a ChatSdkHelper for these casts to hold.
                if(((ChatSdkHelper)AppContext.getInstance()).isChoiceMessage(message)){
                    unreadFlag = ((ChatSdkHelper)AppContext.getInstance()).getChoiceTitle(message);
                }
                else if (message.getBooleanAttribute("is_voice_call", false)) {
                    TextMessageBody txtBody2 = (TextMessageBody) message.getBody();
                    unreadFlag = getStringRes(context, R.string.voice_call) + txtBody2.getMessage();
                } else {
                    TextMessageBody txtBody = (TextMessageBody) message.getBody();
                    unreadFlag = txtBody.getMessage();
                }
                break;
            case FILE:
                unreadFlag = getStringRes(context, R.string.file);
                break;
            default:
                EMLog.e("ChatAllHistoryAdapter", "unknow type");
                unreadFlag = "";
                break;
        }

        return unreadFlag;
    }

    String getStringRes(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    @Override
    public Filter getFilter() {
        // Created once and then reused, so every caller shares one filter over the same
        // conversations list.
        if(this.filter == null){
            this.filter = new ConversationFilter(this,conversations);
        }
        return this.filter;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView  = inflater.inflate(R.layout.chat_row_chat_history, parent, false);
        }
        // A recycled row keeps its holder in the tag; the views are looked up only when the tag is
        // missing.
        ConversationViewHolder holder = (ConversationViewHolder) convertView.getTag();
        if(holder == null){
            holder = new ConversationViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.unreadBadge = (BadgeView) convertView .findViewById(R.id.unread_msg_number);
            holder.messageText= (TextView) convertView.findViewById(R.id.message);
            holder.timeText= (TextView) convertView.findViewById(R.id.time);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.avatar);
            holder.stateView =  convertView.findViewById(R.id.msg_state);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
            convertView.setTag(holder);
        }

        EMConversation conversation = getItem(position);
        // A null item leaves the recycled row showing whatever it held before.
        if(conversation == null)return convertView;

        // 获取用户username或者群组groupid
        String userName = conversation.getUserName();
        String userDesc = "";
        String userPhoto = "";
        UserInfo user = SessionHelper.getLoginUser(getContext()).respObject.user;

        if (conversation.getType() == EMConversationType.GroupChat) {
            holder.avatar.setImageResource(R.drawable.ph_group_118_118);
            EMGroup group = EMGroupManager.getInstance().getGroup(userName);
            // If the group is not known locally, the group id is shown as the name.
            holder.nameText.setText(group != null ? group.getGroupName() : userName);
        } else if (conversation.getType() == EMConversationType.ChatRoom) {
            if (!TextUtils.isEmpty(userPhoto))
                ImageLoader.getInstance().display(holder.avatar, userPhoto, R.drawable.avatar_default);
            else
                holder.avatar.setImageResource(R.drawable.avatar_default);

            EMChatRoom room = EMChatManager.getInstance().getChatRoom(userName);
            if (!TextUtils.isEmpty(userDesc)) {
                holder.nameText.setText(userDesc);
            } else {
                // Falls back to the room id when the room is missing or has no name.
                holder.nameText.setText(room != null && !TextUtils.isEmpty(room.getName()) ? room.getName() : userName);
            }
        } else {
            if(userName.equals("item_groups")){
                holder.nameText.setText("群聊");
            }else if(userName.equals("item_new_friends")){
                holder.nameText.setText("申请与通知");
            }
            EMMessage lastMsg = conversation.getLastMessage();
            List<EMMessage> list = conversation.getAllMessages();
            // Walks from the newest message to the oldest. It takes the name and photo from the
            // newest message not sent by the logged-in user that carries a non-empty userName.
            for(int i = list.size() - 1;i<list.size() && i>=0;i--){
                EMMessage temp = list.get(i);
                if (temp != null && !temp.getFrom().equals(user.uuid)) {
                    try {
                        userDesc = temp.getStringAttribute("userName");
                        userPhoto = temp.getStringAttribute("userPhoto");
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                    if(!TextUtils.isEmpty(userDesc))
                        break;
                }
            }
            // If no peer message named the sender, the last message's attributes are used, whoever
            // sent it.
            if (TextUtils.isEmpty(userDesc)) {
                try {
                    userDesc =  lastMsg.getStringAttribute("userName");
                    userPhoto = lastMsg.getStringAttribute("userPhoto");
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
            }

            holder.nameText.setText(userDesc);
            if (!userPhoto.isEmpty())
                ImageLoader.getInstance().display(holder.avatar, userPhoto, R.drawable.avatar_default);
            else
                holder.avatar.setImageResource(R.drawable.avatar_default);
        }

        if (conversation.getUnreadMsgCount() > 0) {
            // 显示与此用户的消息未读数
            holder.unreadBadge.setText(formatUnreadCount(conversation.getUnreadMsgCount()));
            holder.unreadBadge.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
            // shift.
            holder.unreadBadge.setVisibility(View.INVISIBLE);
        }

        if (conversation.getMsgCount() != 0) {
            // 把最后一条消息的内容作为item的message内容
            EMMessage lastMessage = conversation.getLastMessage();
            String tempContent = getMessageSummary(lastMessage,getContext());
            Spannable span = SmileUtils.getSmiledText(getContext(), tempContent);
            // The same text goes through SmileUtils first, and then EmojiParser works on that
            // result.
            span = EmojiParser.parse(getContext(), holder.messageText, tempContent, span, -2, -2);
            holder.messageText.setText(span, TextView.BufferType.SPANNABLE);
            holder.timeText.setText(MessageTimeFormatter.format(new Date(lastMessage.getMsgTime())));
            // The failure marker shows only for an outgoing last message whose status is FAIL.
            if (lastMessage.direct == EMMessage.Direct.SEND && lastMessage.status == EMMessage.Status.FAIL) {
                holder.stateView.setVisibility(View.VISIBLE);
            } else {
                holder.stateView.setVisibility(View.GONE);
            }

        }

        return convertView;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // While suspendRefresh is true, the snapshot keeps its earlier contents instead of copying
        // the current conversations list.
        if(!suspendRefresh){
            this.snapshot.clear();
            this.snapshot.addAll(conversations);
            suspendRefresh = false;
        }
    }

    boolean suspendRefresh;
}
