// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: the local chat store that
// takes the chat server's place. Accounts, contacts, blacklists, conversations and chat rooms live in one JSON
// file under the app's files dir, rewritten after each change, so a restart keeps them. Groups are the chat
// server's, which the app's server keeps in step (ChatGroupsApi): they live in memory, one set for the JVM.
package com.easemob.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChatStore {
    static final ChatStore store = new ChatStore();

    static class Account {
        /** null until the account first signs in on this device. */
        String password;
        String nick;
        List<String> contacts = new ArrayList<String>();
        List<String> blacklist = new ArrayList<String>();
        Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
        /** Pass-through messages waiting for the account to sign in. */
        List<EMMessage> cmdInbox = new ArrayList<EMMessage>();
        /** Contact events (invited, agreed, added) waiting for the account's contact listener. */
        List<String[]> contactEvents = new ArrayList<String[]>();
    }

    static class Data {
        String current;
        Map<String, Account> accounts = new LinkedHashMap<String, Account>();
        Map<String, EMChatRoom> rooms = new LinkedHashMap<String, EMChatRoom>();
    }

    private final Gson gson = new GsonBuilder().registerTypeAdapter(MessageBody.class, new BodyAdapter()).create();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private File file;
    Data data = new Data();
    /** The chat server's groups by id, kept apart from the device's file (load does not replace them). */
    final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();

    synchronized void load(Context context) {
        file = new File(new File(context.getFilesDir(), "easemob"), "chat.json");
        data = new Data();
        if (file.exists()) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
                Data read = gson.fromJson(reader, Data.class);
                if (read != null) {
                    data = read;
                }
            } catch (IOException | JsonParseException e) {
                android.util.Log.e("ChatStore", "unreadable chat store, starting empty", e);
            }
        }
    }

    synchronized void save() {
        if (file == null) {
            return;
        }
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            gson.toJson(data, writer);
        } catch (IOException e) {
            android.util.Log.e("ChatStore", "cannot write chat store", e);
        }
    }

    synchronized String currentName() {
        return data.current;
    }

    synchronized Account current() {
        return data.current == null ? null : data.accounts.get(data.current);
    }

    /** The account of that name; one not seen before is recorded. */
    synchronized Account account(String name) {
        Account account = data.accounts.get(name);
        if (account == null) {
            account = new Account();
            data.accounts.put(name, account);
        }
        return account;
    }

    synchronized EMConversation conversation(Account account, String id, EMConversation.EMConversationType type) {
        EMConversation conversation = account.conversations.get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, type);
            account.conversations.put(id, conversation);
        }
        return conversation;
    }

    /**
     * The group of that id, with this member. The app's server makes groups (ChatGroupsApi), so one first
     * seen here is recorded under its id, owner unknown.
     */
    synchronized EMGroup group(String id, String member) {
        EMGroup group = groups.get(id);
        if (group == null) {
            group = new EMGroup(id);
            groups.put(id, group);
        }
        if (!group.members.contains(member)) {
            group.members.add(member);
        }
        return group;
    }

    synchronized EMMessage copy(EMMessage message) {
        return gson.fromJson(gson.toJson(message), EMMessage.class);
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /** Keeps each body's class beside its fields. */
    private static class BodyAdapter implements JsonSerializer<MessageBody>, JsonDeserializer<MessageBody> {
        @Override
        public JsonElement serialize(MessageBody body, Type type, JsonSerializationContext context) {
            JsonObject json = context.serialize(body, body.getClass()).getAsJsonObject();
            json.addProperty("class", body.getClass().getSimpleName());
            return json;
        }

        @Override
        public MessageBody deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
            try {
                String name = json.getAsJsonObject().get("class").getAsString();
                return context.deserialize(json, Class.forName(MessageBody.class.getPackage().getName() + "." + name));
            } catch (ClassNotFoundException e) {
                throw new JsonParseException(e);
            }
        }
    }
}
