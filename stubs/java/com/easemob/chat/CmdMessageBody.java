// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: a pass-through (cmd) body.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {
    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }
}
