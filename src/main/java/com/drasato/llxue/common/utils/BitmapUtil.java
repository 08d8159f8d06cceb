/*
 * Loads, renders and resizes Android bitmaps. decodeFile and decodeFileWithOptions read an image
 * file through BitmapFactory, decodeScaledFile passes that result to scaleBitmap, and
 * drawableToBitmap paints a Drawable onto a new bitmap. A failed load comes back as null, which
 * scaleBitmap passes through.
 */
package com.drasato.llxue.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class BitmapUtil {

    static Bitmap lastBitmap = null;

    public static Bitmap scaleBitmap(Bitmap origin_img, int newWidth, int newHeight) {

        if (origin_img == null) {
            return null;
        }

        int w = origin_img.getWidth();
        int h = origin_img.getHeight();

        Matrix matrix = new Matrix();

        // Each scale factor is target over source for its axis, so scaling a 200x100 image to
        // 100x100 gives 0.5 horizontally and 1.0 vertically; the aspect ratio is not kept.
        float scaleWidth = ((float) newWidth) / w;
        float scaleHeight = ((float) newHeight) / h;

        matrix.postScale(scaleWidth, scaleHeight);

        // Passing true turns on filtering while the matrix is applied.
        return Bitmap.createBitmap(origin_img, 0, 0, w, h, matrix, true);
    }


    /**
     * 将给定的drawable转换为bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap = null;

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();

        // Only a fully opaque drawable gets RGB_565, which has no alpha channel; any other opacity
        // gets ARGB_8888 so transparency survives.
        bitmap = Bitmap.createBitmap(
                width,
                height,
                drawable.getOpacity() != PixelFormat.OPAQUE
                        ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        // The bounds must cover the whole bitmap before drawing, or the drawable paints into
        // whatever bounds it had before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);

        return bitmap;
    }

    public static Bitmap decodeFile(String filePath) {
        return decodeFileWithOptions(filePath, null);
    }

    public static Bitmap decodeScaledFile(String filePath, int width, int height) {
        return scaleBitmap(decodeFile(filePath), width, height);
    }

    public static Bitmap decodeFileWithOptions(String filePath, BitmapFactory.Options options) {

        Bitmap result = null;

        FileInputStream fis = null;

        try {
            File file = new File(filePath);
            fis = new FileInputStream(file);

            // A missing file or an OutOfMemoryError leaves result null, so callers must check for
            // null.
            result = BitmapFactory.decodeStream(fis, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            try {
                // When the file could not be opened, fis is still null, and the exception close
                // then throws is swallowed by the catch below.
                fis.close();
            } catch (Exception ignored) {
            }
        }
        return result;
    }
}
