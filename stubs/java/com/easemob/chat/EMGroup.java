// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: a group as the local chat
// store keeps it (members, blocked users, and who blocked its messages). The app's server makes the group with
// its name, owner and members (ChatGroupsApi); the description is not known here.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    String groupId;
    String groupName;
    String owner;
    String description;
    List<String> members = new ArrayList<String>();
    List<String> blocked = new ArrayList<String>();
    List<String> msgBlockedBy = new ArrayList<String>();

    EMGroup(String groupId) {
        this.groupId = groupId;
        this.groupName = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getOwner() {
        return owner;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    /** Whether joining takes the owner's approval; the groups that the app's server makes are open to join. */
    public boolean isMembersOnly() {
        return false;
    }

    /** Whether the signed-in user has blocked this group's messages. */
    public boolean isMsgBlocked() {
        return msgBlockedBy.contains(ChatStore.store.currentName());
    }
}
