// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: the body of a message.
package com.easemob.chat;

public abstract class MessageBody {
}
