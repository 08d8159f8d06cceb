package com.drasato.llxue.chat.video.util;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Orders camera sizes from the smallest to the largest, by width and then by height.
 */
public class CameraSizeComparator implements Comparator<Camera.Size> {
    @Override
    public int compare(Camera.Size a, Camera.Size b) {
        return a.width != b.width ? a.width - b.width : a.height - b.height;
    }
}
