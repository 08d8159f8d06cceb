// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: groups in the local chat
// store (members, blocked users, blocked messages). Groups are made and changed by the app's server, which
// keeps them in step here (ChatGroupsApi); joining adds the signed-in user to the members both share, and a
// member moved to the blacklist leaves them.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /** The group as known locally, or null. */
    public EMGroup getGroup(String groupId) {
        synchronized (ChatStore.store) {
            return ChatStore.store.groups.get(groupId);
        }
    }

    /** The groups are kept in memory with the store, so they are always loaded. */
    public void loadAllGroups() {
    }

    private EMGroup known(String groupId) throws EaseMobException {
        EMGroup group = ChatStore.store.groups.get(groupId);
        if (group == null) {
            throw new EaseMobException(-1, "group " + groupId + " not found");
        }
        return group;
    }

    private String me() throws EaseMobException {
        String me = ChatStore.store.currentName();
        if (me == null) {
            throw new EaseMobException(-1001, "not logged in");
        }
        return me;
    }

    /** The groups the signed-in user belongs to. */
    public List<EMGroup> getGroupsFromServer() throws EaseMobException {
        synchronized (ChatStore.store) {
            String me = me();
            List<EMGroup> groups = new ArrayList<EMGroup>();
            for (EMGroup group : ChatStore.store.groups.values()) {
                if (group.members.contains(me)) {
                    groups.add(group);
                }
            }
            return groups;
        }
    }

    public EMGroup getGroupFromServer(String groupId) throws EaseMobException {
        synchronized (ChatStore.store) {
            return known(groupId);
        }
    }

    public void joinGroup(String groupId) throws EaseMobException {
        synchronized (ChatStore.store) {
            String me = me();
            EMGroup group = ChatStore.store.groups.get(groupId);
            if (group != null && group.blocked.contains(me)) {
                throw new EaseMobException(-1, "blocked from group " + groupId);
            }
            ChatStore.store.group(groupId, me);
            ChatStore.store.save();
        }
    }

    /** Every group here is open to join (EMGroup.isMembersOnly), so none takes an application. */
    public void applyJoinToGroup(String groupId, String reason) throws EaseMobException {
        throw new EaseMobException(-1, "group " + groupId + " takes no applications");
    }

    public void changeGroupName(String groupId, String name) throws EaseMobException {
        synchronized (ChatStore.store) {
            known(groupId).groupName = name;
            ChatStore.store.save();
        }
    }

    /** Puts a member on the group's blacklist, which also removes them from the group. */
    public void blockUser(String groupId, String username) throws EaseMobException {
        synchronized (ChatStore.store) {
            EMGroup group = known(groupId);
            group.members.remove(username);
            if (!group.blocked.contains(username)) {
                group.blocked.add(username);
            }
            ChatStore.store.save();
        }
    }

    public void unblockUser(String groupId, String username) throws EaseMobException {
        synchronized (ChatStore.store) {
            known(groupId).blocked.remove(username);
            ChatStore.store.save();
        }
    }

    public List<String> getBlockedUsers(String groupId) throws EaseMobException {
        synchronized (ChatStore.store) {
            return new ArrayList<String>(known(groupId).blocked);
        }
    }

    /** The signed-in user no longer receives the group's messages. */
    public void blockGroupMessage(String groupId) throws EaseMobException {
        synchronized (ChatStore.store) {
            String me = me();
            EMGroup group = known(groupId);
            if (!group.msgBlockedBy.contains(me)) {
                group.msgBlockedBy.add(me);
            }
            ChatStore.store.save();
        }
    }

    public void unblockGroupMessage(String groupId) throws EaseMobException {
        synchronized (ChatStore.store) {
            String me = me();
            known(groupId).msgBlockedBy.remove(me);
            ChatStore.store.save();
        }
    }
}
