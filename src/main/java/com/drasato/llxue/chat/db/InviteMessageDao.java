/*
 * Keeps friend and group requests in the invites table of the per-user database. saveMessage
 * always inserts a new row, so repeated requests from one user pile up until deleteMessage removes
 * all of them at once; getMessagesList builds the messages back from the rows.
 */
package com.drasato.llxue.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drasato.llxue.chat.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves friend and group requests ("申请与通知") in SQLite and reads them back, newest first.
 */
public class InviteMessageDao {
    private final ChatDbOpenHelper helper;

    public InviteMessageDao(Context context) {
        helper = new ChatDbOpenHelper(context);
    }

    public void saveMessage(InviteMessage message) {
        ContentValues values = new ContentValues();
        values.put("username", message.getFrom());
        values.put("groupid", message.getGroupId());
        values.put("groupname", message.getGroupName());
        values.put("reason", message.getReason());
        // The status is stored as its enum ordinal, so reordering or inserting constants in
        // InviteMesageStatus would change how existing rows are read back.
        values.put("status", message.getStatus().ordinal());
        values.put("time", message.getTime());
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(ChatDbOpenHelper.INVITES, null, values);
        db.close();
    }

    /** Deletes every request from that user. */
    public void deleteMessage(String from) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(ChatDbOpenHelper.INVITES, "username = ?", new String[]{from});
        db.close();
    }

    public List<InviteMessage> getMessagesList() {
        List<InviteMessage> messages = new ArrayList<InviteMessage>();
        SQLiteDatabase db = helper.getReadableDatabase();
        // Newest first; rows with equal time come back in reverse insertion order, e.g. two at
        // time 100 with ids 3 and 4 are returned as 4 then 3.
        Cursor cursor = db.query(ChatDbOpenHelper.INVITES, null, null, null, null, null, "time DESC, id DESC");
        while (cursor.moveToNext()) {
            InviteMessage message = new InviteMessage();
            message.setFrom(cursor.getString(cursor.getColumnIndexOrThrow("username")));
            message.setGroupId(cursor.getString(cursor.getColumnIndexOrThrow("groupid")));
            message.setGroupName(cursor.getString(cursor.getColumnIndexOrThrow("groupname")));
            message.setReason(cursor.getString(cursor.getColumnIndexOrThrow("reason")));
            // Maps the stored ordinal back to its constant; a stored value outside the enum's
            // range throws.
            message.setStatus(InviteMessage.InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndexOrThrow("status"))]);
            message.setTime(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
            messages.add(message);
        }
        cursor.close();
        db.close();
        return messages;
    }
}
