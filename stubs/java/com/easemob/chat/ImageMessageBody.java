// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: an image body (a local file).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
    private String localUrl;

    public ImageMessageBody(File image) {
        this.localUrl = image.getAbsolutePath();
    }

    public String getLocalUrl() {
        return localUrl;
    }
}
