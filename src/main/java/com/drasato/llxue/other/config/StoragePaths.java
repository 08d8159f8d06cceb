/*
 * Builds fixed external-storage directory paths under a shared "66xue" folder for downloaded
 * images, camera photos and cropped portraits. Each ends in the file separator, so a file name can
 * be appended directly, and all are computed once when the class loads. Also exposes a debug flag
 * copied from ApiUrls.DEBUG_MODE.
 */
package com.drasato.llxue.other.config;

import android.os.Environment;

import com.drasato.llxue.api.ApiUrls;

import java.io.File;

public class StoragePaths {

    public static final Boolean debugMode = ApiUrls.DEBUG_MODE;

    public static int sampleSize = 4;

    /**
     * 下载图片保存的路径
     */
    public static final String downloadImageDir = Environment.getExternalStorageDirectory() + File.separator
            + "66xue" + File.separator
            + "66xue_download_image" + File.separator;

    /**
     * 保存拍照的照片
     */
    public static final String cameraDir = Environment.getExternalStorageDirectory() + File.separator
            + "66xue" + File.separator
            + "66xue_carama" + File.separator;

    /**
     * 保存裁剪头像
     */
    public static final String portraitDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
            + "66xue" + File.separator
            + "66xue_Portrait" + File.separator;
}
