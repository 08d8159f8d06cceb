// Stand-in for the Easemob chat SDK 2.x (com.easemob), which no registry serves: where chat media are
// kept, under the app's files dir (set by EMChat.init).
package com.easemob.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();
    private File root;

    public static PathUtil getInstance() {
        return instance;
    }

    public void init(Context context) {
        root = new File(context.getFilesDir(), "easemob");
    }

    public File getVideoPath() {
        File dir = new File(root, "video");
        dir.mkdirs();
        return dir;
    }
}
