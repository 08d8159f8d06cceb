/*
 * Reads, writes and copies files as whole strings or byte streams, and builds the path of an
 * auth.property file in the app's private files directory. Each method catches its own I/O errors,
 * prints them and reports failure through its return value: null for readFile, and false for
 * writeFile and copy.
 */
package com.drasato.llxue.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    public static String getAuthFilePath(Context context) {
        // The directory File is turned into a string and joined with a fixed file name, which
        // places the path inside getFilesDir().
        return context.getFilesDir() + "/auth.property";
    }

    public static String readFile(String path) {

        String content = null;
        // A null path, or a file that does not exist, returns null without opening anything.
        if (path != null && new File(path).exists()) {

            byte[] buffer = new byte[1024];
            int flag;
            FileInputStream fis = null;
            ByteArrayOutputStream baos = null;
            try {
                fis = new FileInputStream(path);
                if (fis != null) {
                    baos = new ByteArrayOutputStream();

                    // read returns how many bytes it filled, so only that many are copied out of
                    // the 1024-byte buffer; -1 marks the end of the file.
                    while ((flag = fis.read(buffer)) != -1) {
                        baos.write(buffer, 0, flag);
                    }
                    fis.close();
                    baos.close();
                    // The bytes are decoded with the platform default charset, the same one
                    // writeFile uses to encode.
                    content = new String(baos.toByteArray());
                }
                return content;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // This second close covers the paths where an exception was thrown before the
                    // close inside the try.
                    if (fis != null) fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content;
    }

    public static boolean writeFile(String path, String content) {

        boolean result = false;

        FileOutputStream os = null;

        try {
            // Opening the stream creates the file or truncates an existing one, so the content
            // replaces whatever was there.
            os = new FileOutputStream(path);
            os.write(content.getBytes());
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public static boolean copy(String src, String dst) {

        FileInputStream fis = null;
        FileOutputStream os = null;

        try {
            File dstFile = new File(dst);

            // For a path with no parent directory, getParentFile is null; the exception lands in
            // the catch below and the method returns false.
            if (!dstFile.getParentFile().exists()) {
                dstFile.getParentFile().mkdirs();
            }

            fis = new FileInputStream(src);
            os = new FileOutputStream(dst);

            byte[] buffer = new byte[1024];
            int flag;

            while ((flag = fis.read(buffer)) != -1) {
                os.write(buffer, 0, flag);
            }

            // The finally block still runs and closes both streams before true is returned.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
