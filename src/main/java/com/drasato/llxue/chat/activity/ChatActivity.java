/*
 * Builds the chat screen from its extras, then sends each kind of message through one path. A
 * builder makes an EMMessage with a body, and sendMessage stamps the receiver, the chat type and
 * the sender's name and photo before the SDK sends it and the list refreshes. Results from the
 * picker, map, recorder and context-menu screens come back through onActivityResult by request
 * code. While the screen is in front it registers for SDK message events and redraws on each one.
 * The static activityInstance records the latest chat screen.
 */
package com.drasato.llxue.chat.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.drasato.llxue.R;
import com.drasato.llxue.base.activity.BaseActivity;
import com.drasato.llxue.chat.ChatSdkHelper;
import com.drasato.llxue.chat.adapter.ChatMessageAdapter;
import com.drasato.llxue.chat.sdk.helper.AppContext;
import com.drasato.llxue.main.view.HeadBar;
import com.drasato.llxue.other.model.UserInfo;
import com.drasato.llxue.other.session.SessionHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The chat with one user (chatType 1), group (2) or chat room (3): the messages, and a bar to send
 * text with smileys, a picture, a location or a video. Extras: userId or groupId, chatType,
 * userName (the title), forward_msg_id (a message to send here at once).
 */
public class ChatActivity extends BaseActivity implements EMEventListener {
    /**
     * Request codes for screens this activity starts; the context menu answers with one of the
     * RESULT_CODE values and the row position.
     */
    public static final int REQUEST_CODE_CONTEXT_MENU = 3;
    public static final int REQUEST_CODE_LOCATION = 4;
    public static final int REQUEST_CODE_PICTURE = 5;
    public static final int REQUEST_CODE_VIDEO = 6;
    /**
     * A RESULT_OK answer to this request code triggers addToBlacklist.
     */
    public static final int REQUEST_CODE_ADD_TO_BLACKLIST = 25;
    /**
     * Result codes of the message context menu. They reuse the numbers 1 to 3, but are read only
     * as results of REQUEST_CODE_CONTEXT_MENU.
     */
    public static final int RESULT_CODE_COPY = 1;
    public static final int RESULT_CODE_DELETE = 2;
    public static final int RESULT_CODE_FORWARD = 3;

    /** The chat screen in front, or null. */
    public static ChatActivity activityInstance;

    private String toChatUsername;
    private int chatType;
    private ListView listView;
    private EditText inputText;
    private View morePanel;
    private ChatMessageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_chat);
        // Set before anything else. onDestroy clears it only if it still points here.
        activityInstance = this;
        // The chat type defaults to 1, which also picks the userId extra as the conversation id;
        // types 2 and 3 read groupId.
        chatType = getIntent().getIntExtra("chatType", 1);
        toChatUsername = getIntent().getStringExtra(chatType == 1 ? "userId" : "groupId");
        HeadBar headBar = (HeadBar) findViewById(R.id.headbar);
        String title = getIntent().getStringExtra("userName");
        // An empty or missing userName falls back to the conversation id.
        headBar.setTitle(TextUtils.isEmpty(title) ? toChatUsername : title);
        headBar.setListener(this);
        // A group chat offers its details through the right button.
        headBar.rightBtnContainer.setVisibility(chatType == 2 ? View.VISIBLE : View.GONE);
        listView = (ListView) findViewById(R.id.list);
        inputText = (EditText) findViewById(R.id.et_sendmessage);
        morePanel = findViewById(R.id.more);
        // Voice recording is driven by the hold-to-talk button through VoiceTouchListener.
        findViewById(R.id.btn_press_to_speak).setOnTouchListener(new VoiceTouchListener(this));
        adapter = new ChatMessageAdapter(this, toChatUsername);
        listView.setAdapter(adapter);
        // Jumps to the newest row; with no messages this passes -1.
        listView.setSelection(adapter.getCount() - 1);
        String forwardId = getIntent().getStringExtra("forward_msg_id");
        // A message to forward is sent only after the adapter exists, because sendMessage
        // refreshes it.
        if (forwardId != null) {
            forwardMessage(forwardId);
        }
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    /** A tap on an item of a robot's menu sends that item. */
    public void handleClick(String text) {
        sendText(text);
    }

    @Override
    public void onBarBtnClick(View view) {
        if (view.getId() == R.id.headbar_left_btn) {
            finish();
        } else if (view.getId() == R.id.headbar_right_btn) {
            startActivity(new Intent(this, GroupDetailsActivity.class).putExtra("groupId", toChatUsername));
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_send) {
            sendText(inputText.getText().toString());
        } else if (id == R.id.btn_more) {
            // Toggles the attachment panel.
            morePanel.setVisibility(morePanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else if (id == R.id.btn_location) {
            startActivityForResult(new Intent(this, GaoDeMapActivity.class), REQUEST_CODE_LOCATION);
        } else if (id == R.id.btn_picture) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_CODE_PICTURE);
        } else if (id == R.id.btn_video) {
            startActivityForResult(new Intent(this, RecorderVideoActivity.class), REQUEST_CODE_VIDEO);
        }
    }

    private void sendText(String text) {
        // Null or empty text sends nothing and leaves the input as it is.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        message.addBody(new TextMessageBody(text));
        sendMessage(message);
        inputText.setText("");
    }

    /** Sends a message to this chat, with the sender's name and photo for the peer's rows. */
    private void sendMessage(EMMessage message) {
        message.setReceipt(toChatUsername);
        // The chat type maps to the SDK enum by ordinal: 1 picks the first constant, 2 the second
        // and 3 the third. Any value below 1 or beyond the enum's size throws
        // ArrayIndexOutOfBoundsException.
        message.setChatType(EMMessage.ChatType.values()[chatType - 1]);
        // Needs a saved login. The name and photo travel as message attributes, with null turned
        // into an empty string.
        UserInfo me = SessionHelper.getLoginUser(this).respObject.user;
        message.setAttribute("userName", me.userName == null ? "" : me.userName);
        message.setAttribute("userPhoto", me.userPhoto == null ? "" : me.userPhoto);
        // The list refreshes right after the send call; MessageSendCallback handles the outcome.
        EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this));
        refresh();
    }

    /** Sends a failed message again. */
    public void resendMessage(EMMessage message) {
        // The old entry is removed from the conversation and its status reset to CREATE before the
        // same message object is sent again.
        EMChatManager.getInstance().getConversation(toChatUsername).removeMessage(message.getMsgId());
        message.status = EMMessage.Status.CREATE;
        EMChatManager.getInstance().sendMessage(message, new MessageSendCallback(this));
        refresh();
    }

    private void forwardMessage(String msgId) {
        EMMessage original = EMChatManager.getInstance().getMessage(msgId);
        // An id the SDK does not know sends nothing.
        if (original == null) {
            return;
        }
        // A new outgoing message of the same type carries the original's body object; sendMessage
        // then sets this chat's receiver and chat type.
        EMMessage message = EMMessage.createSendMessage(original.getType());
        message.addBody(original.getBody());
        sendMessage(message);
    }

    void refresh() {
        adapter.refresh();
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CONTEXT_MENU && data != null) {
            EMMessage message = adapter.getItem(data.getIntExtra("position", -1));
            if (resultCode == RESULT_CODE_COPY) {
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(
                        ClipData.newPlainText(null, ((TextMessageBody) message.getBody()).getMessage()));
            } else if (resultCode == RESULT_CODE_DELETE) {
                // Delete removes the message from the local conversation by id, then redraws the
                // list.
                EMChatManager.getInstance().getConversation(toChatUsername).removeMessage(message.getMsgId());
                refresh();
            } else if (resultCode == RESULT_CODE_FORWARD) {
                // The extra name matches the one onCreate reads, so a chat opened with it sends
                // the message at once.
                startActivity(new Intent(this, ForwardMessageActivity.class).putExtra("forward_msg_id", message.getMsgId()));
            }
        } else if (requestCode == REQUEST_CODE_ADD_TO_BLACKLIST && resultCode == RESULT_OK) {
            addToBlacklist();
        } else if (requestCode == REQUEST_CODE_LOCATION && resultCode == RESULT_OK) {
            EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);
            // Missing coordinates default to 0.
            message.addBody(new LocationMessageBody(data.getStringExtra("address"),
                    data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0)));
            sendMessage(message);
        } else if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK && data != null) {
            sendPicture(data.getData());
        } else if (requestCode == REQUEST_CODE_VIDEO && resultCode == RESULT_OK && data != null) {
            sendVideo(data.getStringExtra("path"));
        }
    }

    /** Sends a copy of the picked picture, kept with the app's files. */
    private void sendPicture(Uri uri) {
        // The picked content is copied into the app's files directory, because the image body is
        // built from a File.
        File file = new File(getFilesDir(), "chat_" + System.currentTimeMillis() + ".jpg");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            // Any failure to open, read or write shows the send-fail toast and sends nothing.
            Toast.makeText(this, R.string.send_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
        message.addBody(new ImageMessageBody(file));
        sendMessage(message);
    }

    /** Sends a recorded video with its first frame as the thumbnail and its length in seconds. */
    private void sendVideo(String path) {
        File video = new File(path);
        String thumbPath = null;
        // A failed thumbnail only means the message goes out without one: thumbPath stays null.
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        if (thumb != null) {
            // The thumbnail sits beside the video, so a.mp4 gets a.mp4.jpg, saved as JPEG at
            // quality 80.
            thumbPath = path + ".jpg";
            try {
                OutputStream out = new FileOutputStream(thumbPath);
                thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.close();
            } catch (Exception e) {
                thumbPath = null;
            }
        }
        int length = 0;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            // Duration metadata is in milliseconds, and integer division truncates, so 12,800 ms
            // gives 12 seconds. Any failure leaves the length at 0.
            length = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            retriever.release();
        } catch (Exception e) {
        }
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
        // The body also takes the file's size in bytes.
        message.addBody(new VideoMessageBody(video, thumbPath, length, video.length()));
        sendMessage(message);
    }

    /** Sends a recorded voice message of the given length in seconds. */
    void sendVoice(File file, int length) {
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
        message.addBody(new VoiceMessageBody(file, length));
        sendMessage(message);
    }

    /** Reads and saves the blacklist on the server off the UI thread, then tells how it went. */
    private void addToBlacklist() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    // The full list is fetched from the server and saved back whole. The peer is
                    // added only if absent, so no duplicate is written.
                    List<String> blacklist = EMContactManager.getInstance().getBlackListUsernamesFromServer();
                    if (!blacklist.contains(toChatUsername)) {
                        blacklist.add(toChatUsername);
                    }
                    EMContactManager.getInstance().saveBlackList(blacklist);
                    result = getString(R.string.Move_into_blacklist_success);
                } catch (EaseMobException e) {
                    // On failure the toast shows the SDK's exception message.
                    result = e.getMessage();
                }
                final String message = result;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ChatActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // refresh touches the list view, so it is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume shows messages that arrived while the listener was off.
        refresh();
        ((ChatSdkHelper) AppContext.getInstance()).addActivity(this);
        // Registered for new, offline, delivery and read events only while in front; onPause
        // unregisters.
        EMChatManager.getInstance().registerEventListener(this, new EMNotifierEvent.Event[]{
                EMNotifierEvent.Event.EventNewMessage, EMNotifierEvent.Event.EventOfflineMessage,
                EMNotifierEvent.Event.EventDeliveryAck, EMNotifierEvent.Event.EventReadAck});
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes onResume's registration and helper entry in reverse order.
        EMChatManager.getInstance().unregisterEventListener(this);
        ((ChatSdkHelper) AppContext.getInstance()).removeActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only when it still refers to this screen, so a newer chat screen stays
        // recorded.
        if (activityInstance == this) {
            activityInstance = null;
        }
    }
}
