// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: a voice body (a local file
// and its length in seconds).
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends MessageBody {
    private String localUrl;
    private int length;

    public VoiceMessageBody(File voice, int length) {
        this.localUrl = voice.getAbsolutePath();
        this.length = length;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getLength() {
        return length;
    }
}
