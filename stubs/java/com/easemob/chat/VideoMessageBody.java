// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: a video body (a local file,
// its thumbnail, length in seconds and size in bytes).
package com.easemob.chat;

import java.io.File;

public class VideoMessageBody extends MessageBody {
    private String localUrl;
    private String localThumb;
    private int length;
    private long fileLength;

    public VideoMessageBody(File video, String thumbPath, int length, long fileLength) {
        this.localUrl = video.getAbsolutePath();
        this.localThumb = thumbPath;
        this.length = length;
        this.fileLength = fileLength;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public int getLength() {
        return length;
    }

    public long getFileLength() {
        return fileLength;
    }
}
