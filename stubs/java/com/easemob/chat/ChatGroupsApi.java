// Stand-in for the Easemob chat server's group API (REST /chatgroups), which no registry serves: in real life
// the app's own server calls it to keep the chat groups in step with its groups. The app's server stand-in runs
// in the same JVM and calls it directly. Both stand-ins share what it keeps of a group, its name, owner and
// members (ChatStore.groups), so a member moved to the group's blacklist through the SDK leaves it for both.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public final class ChatGroupsApi {
    private ChatGroupsApi() {
    }

    /** Makes the group with its owner as the only member. */
    public static void create(String groupId, String name, String owner) {
        synchronized (ChatStore.store) {
            EMGroup group = new EMGroup(groupId);
            group.groupName = name;
            group.owner = owner;
            group.members.add(owner);
            ChatStore.store.groups.put(groupId, group);
        }
    }

    /** The group's members; none for a group the chat server does not have. */
    public static List<String> members(String groupId) {
        synchronized (ChatStore.store) {
            EMGroup group = ChatStore.store.groups.get(groupId);
            return group == null ? new ArrayList<String>() : group.getMembers();
        }
    }

    /** The group's name, as the last rename through the SDK left it. */
    public static String name(String groupId) {
        synchronized (ChatStore.store) {
            return ChatStore.store.groups.get(groupId).groupName;
        }
    }

    /** Adds the member; false if they are in already. */
    public static boolean add(String groupId, String member) {
        synchronized (ChatStore.store) {
            List<String> members = ChatStore.store.groups.get(groupId).members;
            return !members.contains(member) && members.add(member);
        }
    }

    /** Removes the member; false if they were not in. */
    public static boolean remove(String groupId, String member) {
        synchronized (ChatStore.store) {
            return ChatStore.store.groups.get(groupId).members.remove(member);
        }
    }

    public static void dissolve(String groupId) {
        synchronized (ChatStore.store) {
            ChatStore.store.groups.remove(groupId);
        }
    }
}
