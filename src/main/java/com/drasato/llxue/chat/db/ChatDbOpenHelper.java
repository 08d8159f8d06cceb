/*
 * Opens the per-user SQLite database that holds the contacts, robots and invites tables, and
 * creates all three on first open. The file name is taken from the chat SDK's current user when
 * the helper is constructed, so a helper made under one account keeps using that account's file.
 */
package com.drasato.llxue.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chat.EMChatManager;

/**
 * The chat tables of the signed-in chat user: one database per user, so contacts and requests of
 * different accounts stay apart.
 */
class ChatDbOpenHelper extends SQLiteOpenHelper {
    static final String CONTACTS = "contacts";
    static final String ROBOTS = "robots";
    static final String INVITES = "invite_messages";

    ChatDbOpenHelper(Context context) {
        super(context, dbName(), null, 1);
    }

    private static String dbName() {
        String user = EMChatManager.getInstance().getCurrentUser();
        // For user u1 this gives "u1_chat.db"; with no signed-in user it falls back to plain
        // "chat.db".
        return (user == null ? "" : user + "_") + "chat.db";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + CONTACTS + " (username TEXT PRIMARY KEY, nick TEXT, header TEXT)");
        db.execSQL("CREATE TABLE " + ROBOTS + " (username TEXT PRIMARY KEY, nick TEXT, header TEXT)");
        db.execSQL("CREATE TABLE " + INVITES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT,"
                + " groupid TEXT, groupname TEXT, reason TEXT, status INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
