package com.drasato.llxue.chat.sdk.model;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat helper's saved state: the chat user id and password, kept in preferences so a restart
 * stays signed in.
 */
public abstract class SdkModel {
    private static final String PREFS = "chat_sdk";
    protected final Context context;

    protected SdkModel(Context context) {
        this.context = context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveUserId(String userId) {
        prefs().edit().putString("user_id", userId).apply();
    }

    public String getUserId() {
        return prefs().getString("user_id", null);
    }

    public void savePassword(String password) {
        prefs().edit().putString("password", password).apply();
    }

    public String getPassword() {
        return prefs().getString("password", null);
    }
}
