/*
 * Binds one chat conversation's messages to list rows from a single row layout. Each bind first
 * resets every optional view, because rows are recycled, and then shows only the views that the
 * message type needs. The type can be text (including a robot's choice menu), image, video, voice
 * or location. Sent rows are mirrored by layout direction. Row actions are handed to listener
 * classes that receive this adapter and the position or message. A sent message still in progress
 * starts a timer task that updates its row every half second.
 */
package com.drasato.llxue.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.LatLng;
import com.drasato.llxue.R;
import com.drasato.llxue.chat.ChatSdkHelper;
import com.drasato.llxue.chat.sdk.helper.AppContext;
import com.drasato.llxue.chat.utils.MessageTimeFormatter;
import com.drasato.llxue.chat.utils.SmileUtils;
import com.drasato.llxue.common.image.ImageLoader;
import com.drasato.llxue.common.keyboard.emoji.EmojiParser;
import com.drasato.llxue.common.view.widget.imageview.RoundImageView;

import org.json.JSONArray;

import java.util.Date;
import java.util.List;
import java.util.Timer;

/**
 * Rows of the chat screen: the messages of one conversation, received ones on the left and sent
 * ones on the right, with the time shown when five minutes or more lie between two messages.
 */
public class ChatMessageAdapter extends BaseAdapter {
    /**
     * It is package-visible so that the listener classes built here can reach the context through
     * the adapter.
     */
    Context context;
    Activity activity;
    private final String username;
    /**
     * It is replaced on each refresh and read by getCount, getItem and the time-gap check in
     * getView.
     */
    private List<EMMessage> messages;

    public ChatMessageAdapter(Activity activity, String username) {
        this.context = activity;
        this.activity = activity;
        this.username = username;
        // The constructor loads the messages at once, so getCount never sees a null list.
        refresh();
    }

    /** Reloads the messages from the conversation and redraws the rows. */
    public void refresh() {
        EMConversation conversation = EMChatManager.getInstance().getConversation(username);
        messages = conversation.getAllMessages();
        // Opening or reloading the conversation marks all its messages as read.
        conversation.resetUnreadMsgCount();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A new row's views are looked up once and kept in its tag. A recycled row reuses that
        // holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_row_message, parent, false);
            holder = new MessageViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.timestamp);
            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.ll_row);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.iv_userhead);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_userid);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.picture = (ImageView) convertView.findViewById(R.id.iv_sendPicture);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.chatting_status_btn);
            holder.durationText = (TextView) convertView.findViewById(R.id.tv_length);
            holder.locationText = (TextView) convertView.findViewById(R.id.tv_location);
            holder.footerLayout = (LinearLayout) convertView.findViewById(R.id.ll_choice);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_sending);
            holder.progressText = (TextView) convertView.findViewById(R.id.percentage);
            holder.sendFailIcon = (ImageView) convertView.findViewById(R.id.msg_status);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        EMMessage message = getItem(position);
        boolean sent = message.direct == EMMessage.Direct.SEND;
        // Right-to-left direction mirrors the row, so a sent message's avatar and bubble sit on
        // the right.
        holder.leftLayout.setLayoutDirection(sent ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // The time shows on the first row and whenever at least 300000 ms (five minutes) passed
        // since the row above. A message 4 min 59 s after the previous one shows no time; one 5
        // min 0 s after it does.
        boolean showTime = position == 0
                || message.getMsgTime() - getItem(position - 1).getMsgTime() >= 5 * 60 * 1000;
        holder.timeText.setVisibility(showTime ? View.VISIBLE : View.GONE);
        holder.timeText.setText(MessageTimeFormatter.format(new Date(message.getMsgTime())));

        // Both default to empty, so a message without the "userName" or "userPhoto" attributes
        // shows no name and the default avatar.
        String name = "";
        String photo = "";
        // If "userName" is missing, the throw also skips reading "userPhoto", so the photo stays
        // empty.
        try {
            name = message.getStringAttribute("userName");
            photo = message.getStringAttribute("userPhoto");
        } catch (EaseMobException e) {
        }
        holder.nameText.setText(name);
        // A name appears only on received group messages. In a one-to-one chat, or on your own
        // messages, it would repeat what is already known.
        holder.nameText.setVisibility(sent || message.getChatType() == EMMessage.ChatType.Chat ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(photo)) {
            ImageLoader.getInstance().display(holder.avatar, photo, R.drawable.avatar_default);
        } else {
            holder.avatar.setImageResource(R.drawable.avatar_default);
        }
        // A long press on the peer's avatar asks to move the peer into the blacklist.
        holder.avatar.setOnLongClickListener(sent || message.getChatType() != EMMessage.ChatType.Chat ? null
                : new MessageAlertListener(this, context.getString(R.string.chat_move_into_blacklist), position));

        // Every optional view is hidden and listeners are cleared before the type switch.
        // Otherwise a recycled row would keep the picture, icons or handlers of the message it
        // showed before.
        holder.contentText.setVisibility(View.GONE);
        holder.picture.setVisibility(View.GONE);
        holder.playIcon.setVisibility(View.GONE);
        holder.durationText.setVisibility(View.GONE);
        holder.locationText.setVisibility(View.GONE);
        holder.footerLayout.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.progressText.setVisibility(View.GONE);
        holder.sendFailIcon.setVisibility(sent && message.status == EMMessage.Status.FAIL ? View.VISIBLE : View.GONE);
        // A click handler is always attached, but the icon is visible, and so tappable, only for a
        // sent message with FAIL status.
        holder.sendFailIcon.setOnClickListener(new ResendClickListener(this, message));
        holder.picture.setOnClickListener(null);
        holder.picture.setOnLongClickListener(null);

        switch (message.getType()) {
            case TXT:
                bindText(holder, message, position);
                break;
            case IMAGE:
                holder.picture.setVisibility(View.VISIBLE);
                // The image is decoded from its local file on the UI thread at bind time.
                holder.picture.setImageBitmap(BitmapFactory.decodeFile(((ImageMessageBody) message.getBody()).getLocalUrl()));
                holder.picture.setOnLongClickListener(new ImageMessageMenuListener(this, position));
                break;
            case VIDEO:
                VideoMessageBody video = (VideoMessageBody) message.getBody();
                holder.picture.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.VISIBLE);
                // A video without a local thumbnail shows an empty picture rather than the
                // previous row's bitmap.
                holder.picture.setImageBitmap(video.getLocalThumb() == null ? null : BitmapFactory.decodeFile(video.getLocalThumb()));
                holder.durationText.setVisibility(View.VISIBLE);
                // The length is shown with a trailing double quote, for example 12 becomes 12".
                holder.durationText.setText(video.getLength() + "\"");
                // A tap plays the local video file as video/mp4, and voice below plays as
                // audio/amr.
                holder.picture.setOnClickListener(new PlayClickListener(this, video.getLocalUrl(), "video/mp4"));
                holder.picture.setOnLongClickListener(new VideoMessageMenuListener(this, position));
                break;
            case VOICE:
                VoiceMessageBody voice = (VoiceMessageBody) message.getBody();
                holder.durationText.setVisibility(View.VISIBLE);
                holder.durationText.setText(voice.getLength() + "\"");
                holder.playIcon.setVisibility(View.VISIBLE);
                holder.playIcon.setOnClickListener(new PlayClickListener(this, voice.getLocalUrl(), "audio/amr"));
                break;
            case LOCATION:
                LocationMessageBody location = (LocationMessageBody) message.getBody();
                // The coordinates and address go to the click listener, which gets what it needs
                // to show the place.
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                holder.locationText.setVisibility(View.VISIBLE);
                holder.locationText.setText(location.getAddress());
                holder.locationText.setOnClickListener(new LocationClickListener(this, latLng, location.getAddress()));
                break;
            default:
                break;
        }
        // A message still on its way shows its progress until it succeeds or fails.
        if (sent && message.status == EMMessage.Status.INPROGRESS) {
            // Each bind of an in-progress sent row schedules its own task at once and every 500
            // ms. The task receives its own Timer.
            Timer timer = new Timer();
            timer.schedule(new MessageProgressTask(this, holder, message, timer), 0, 500);
        }
        return convertView;
    }

    /**
     * It builds the text bubble, and for a robot's choice message it also fills the footer with
     * one tappable line per item.
     */
    private void bindText(MessageViewHolder holder, EMMessage message, int position) {
        String text = ((TextMessageBody) message.getBody()).getMessage();
        ChatSdkHelper helper = (ChatSdkHelper) AppContext.getInstance();
        if (helper.isChoiceMessage(message)) {
            // A robot's menu: its title, then one line per item; a tap sends that item.
            text = helper.getChoiceTitle(message);
            // The footer is emptied first, so re-binding a recycled row does not pile up items
            // from earlier messages.
            holder.footerLayout.removeAllViews();
            holder.footerLayout.setVisibility(View.VISIBLE);
            try {
                // The items are read from the "msgtype" attribute at choice.items. If any step
                // fails, the items added so far stay and the rest are skipped.
                JSONArray items = message.getJSONObjectAttribute("msgtype").getJSONObject("choice").getJSONArray("items");
                for (int i = 0; i < items.length(); i++) {
                    TextView item = new TextView(context);
                    item.setText(items.getString(i));
                    item.setTextColor(context.getResources().getColor(R.color.chat_link));
                    // Each item's own text is what a tap sends.
                    item.setOnClickListener(new ChatActivityClickListener(this, items.getString(i)));
                    holder.footerLayout.addView(item);
                }
            } catch (Exception e) {
            }
        }
        // Smiley codes become images first, and emoji parsing then works on that result, so both
        // kinds show in one bubble.
        Spannable span = SmileUtils.getSmiledText(context, text);
        span = EmojiParser.parseEmoji(context, holder.contentText, text, span, -2, -2);
        holder.contentText.setVisibility(View.VISIBLE);
        holder.contentText.setText(span, TextView.BufferType.SPANNABLE);
        // The long-press menu is tied to the row position, which the listener uses to find the
        // message.
        holder.contentText.setOnLongClickListener(new TxtMessageMenuListener(this, position));
    }
}
