package com.drasato.llxue.chat.utils;

import android.content.Context;
import android.os.Environment;

import com.drasato.llxue.R;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * External storage check and the one-line digest of a chat message.
 */
public class SdCardUtils {
    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The text of a text message, or a label such as "[图片]" for the other types. */
    public static String getMessageDigest(EMMessage message, Context context) {
        switch (message.getType()) {
            case LOCATION:
                return context.getString(R.string.location_chat);
            case IMAGE:
                return context.getString(R.string.picture);
            case VOICE:
                return context.getString(R.string.voice);
            case VIDEO:
                return context.getString(R.string.video);
            case FILE:
                return context.getString(R.string.file);
            case TXT:
                String text = ((TextMessageBody) message.getBody()).getMessage();
                return message.getBooleanAttribute("is_voice_call", false)
                        ? context.getString(R.string.voice_call) + text : text;
            default:
                return "";
        }
    }
}
