package com.drasato.llxue.chat.video.util;

import android.hardware.Camera;

import java.util.List;

/**
 * The sizes a camera records video in; a camera that does not list them records in its preview
 * sizes.
 */
public class CameraSizeHelper {
    public static List<Camera.Size> getSupportedVideoSizes(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedVideoSizes();
        return sizes != null ? sizes : parameters.getSupportedPreviewSizes();
    }
}
