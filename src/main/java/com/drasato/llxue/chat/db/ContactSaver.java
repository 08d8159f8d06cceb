/*
 * Stores chat contacts and robots in two tables of the per-user database, keyed by user name. Both
 * tables have the same columns, so one pair of helpers, values and read, serves User and RobotUser
 * alike. Each public method opens the database, does its work and closes it again, holding no
 * connection between calls.
 */
package com.drasato.llxue.chat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drasato.llxue.chat.domain.RobotUser;
import com.drasato.llxue.chat.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves the chat contacts and robots in SQLite and reads them back.
 */
public class ContactSaver {
    private final ChatDbOpenHelper helper;

    public ContactSaver(Context context) {
        helper = new ChatDbOpenHelper(context);
    }

    /** Replaces the saved contacts with these. */
    public void saveContactList(List<User> users) {
        replaceAll(ChatDbOpenHelper.CONTACTS, users);
    }

    public void saveContact(User user) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // replace rather than insert: saving a contact whose user name is already stored
        // overwrites its nick and header instead of failing on the primary key.
        db.replace(ChatDbOpenHelper.CONTACTS, null, values(user));
        db.close();
    }

    public void deleteContact(String username) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.delete(ChatDbOpenHelper.CONTACTS, "username = ?", new String[]{username});
        db.close();
    }

    public Map<String, User> getContactList() {
        Map<String, User> users = new HashMap<String, User>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(ChatDbOpenHelper.CONTACTS, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            User user = read(cursor, new User());
            // Keyed by user name; the primary key means no row is lost to a duplicate key.
            users.put(user.getUsername(), user);
        }
        cursor.close();
        db.close();
        return users;
    }

    /** Replaces the saved robots with these. */
    public void saveRobotList(List<RobotUser> robots) {
        replaceAll(ChatDbOpenHelper.ROBOTS, robots);
    }

    public Map<String, RobotUser> getRobotList() {
        Map<String, RobotUser> robots = new HashMap<String, RobotUser>();
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(ChatDbOpenHelper.ROBOTS, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            RobotUser robot = read(cursor, new RobotUser());
            robots.put(robot.getUsername(), robot);
        }
        cursor.close();
        db.close();
        return robots;
    }

    /**
     * Clears the table and writes the given users inside one transaction. If any write throws,
     * setTransactionSuccessful is skipped and endTransaction rolls back, so the old rows stay. An
     * empty list leaves the table empty, and two users with the same name leave only the last one.
     */
    private void replaceAll(String table, List<? extends User> users) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(table, null, null);
            for (User user : users) {
                db.replace(table, null, values(user));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    private static ContentValues values(User user) {
        ContentValues values = new ContentValues();
        values.put("username", user.getUsername());
        values.put("nick", user.getNick());
        values.put("header", user.getHeader());
        return values;
    }

    /**
     * Generic so the same column mapping fills a plain User or a RobotUser and returns it as its
     * own type; a missing column throws rather than reading null.
     */
    private static <T extends User> T read(Cursor cursor, T user) {
        user.setUsername(cursor.getString(cursor.getColumnIndexOrThrow("username")));
        user.setNick(cursor.getString(cursor.getColumnIndexOrThrow("nick")));
        user.setHeader(cursor.getString(cursor.getColumnIndexOrThrow("header")));
        return user;
    }
}
