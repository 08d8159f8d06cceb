/*
 * Shrinks a picked image file. GIF paths come back untouched; other images are decoded at a
 * power-of-two sample size and re-encoded as JPEG into a cache folder on external storage, with
 * the original file returned on failure. Written files go into the static tempFiles list for
 * clearTempFiles to delete later.
 */
package com.drasato.llxue.common.utils.misc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ImageUtils {

	/**
	 * 压缩图片
	 * 
	 * @param imgPath
	 *            压缩图片文件路径
	 * 
	 * @return 压缩之后新生成的图片
	 */
	public static File compressImage(String imgPath) {
		File f = null;
		try {
			if (imgPath.contains(".gif")) {
				f = new File(imgPath);
			} else {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imgPath, opts);
				opts.inJustDecodeBounds = false;

				int bmpHeight = opts.outHeight;
				int bmpWidth = opts.outWidth;

				int widthScale, heightScale;

				// widthScale is the long-to-short side ratio rounded to the nearest integer, and
				// heightScale is the short side; 3000x1000 gives 3 and 1000.
				if (bmpWidth >= bmpHeight) {
					widthScale = (int) (((float) bmpWidth) / bmpHeight + 0.5);
					heightScale = bmpHeight;
				} else {
					widthScale = (int) (((float) bmpHeight) / bmpWidth + 0.5);
					heightScale = bmpWidth;
				}
				int sampleSize = 1;

				// The short side is already at most 640, so the loop never runs and the elongated
				// image is written once at quality 60 without sampling.
				if ((widthScale > 3) && (heightScale <= 640)) {
					while (heightScale / sampleSize > 640) {
						sampleSize = sampleSize * 2;
					}
					compressByQuality = false;
				}

				else if ((widthScale <= 3) || (heightScale <= 640)) {
					while ((bmpHeight / sampleSize > 1280)
							|| ((bmpWidth / sampleSize > 1280)))
						sampleSize = sampleSize * 2;
					compressByQuality = true;

					f = new File(imgPath);
					long fL = getFileLength(f);
					if (fL != 0) {
						if (fL < 200 * 1024) {
							return f;
						}
					}
				} else {
					// Elongated with a short side above 640: the loop halves until the short side
					// is at most 640, so 6000x1000 gets 2.
					while (heightScale / sampleSize > 640) {
						sampleSize = sampleSize * 2;
					}
					compressByQuality = false;
				}

				opts.inSampleSize = sampleSize;

				Bitmap bitmap = BitmapFactory.decodeFile(imgPath, opts);
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				File pathFolder = new File(Environment
						.getExternalStorageDirectory().getPath()
						+ "/66xue/picSelectedCache/");
				if (!pathFolder.exists()) {
					pathFolder.mkdirs();
				}
				f = new File(pathFolder, SystemClock.currentThreadTimeMillis()
						+ ".jpg");
				try {
					if (compressByQuality) {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

						int options = 100;
						// Re-encodes with quality falling in steps of 5 until the JPEG is at most
						// 200 whole kilobytes.
						while (baos.toByteArray().length / 1024 > 200) {
							baos.reset();
							bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
							options = options - 5;
						}
						FileOutputStream fileOut = new FileOutputStream(f);
						baos.writeTo(fileOut);
						fileOut.close();
					} else {
						FileOutputStream out = new FileOutputStream(f);
						if (bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out)) {
							out.flush();
							out.close();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					deleteFile(f);
					compressByQuality = true;
					// 获取压缩文件失败，返回原图
					return new File(imgPath);
				}
				tempFiles.add(f);
				compressByQuality = true;
			}
		} catch (Exception ee) {
			ee.printStackTrace();
			f = new File(imgPath);
			// 获取压缩文件失败，返回原图
		}
		return f;
	}

	/**
	 * 删除临时图片
	 */
	public static void clearTempFiles() {

		try {
			if (tempFiles != null && tempFiles.size() > 0) {
				for (int i = 0; i < tempFiles.size(); i++) {
					if (tempFiles.get(i) != null) {

						deleteFile(tempFiles.get(i));
					}
				}
			}
			tempFiles = new ArrayList<File>();
		} catch (Exception e) {
		}
	}

	public static void deleteFile(File f) {
		try {
			if (f.exists())
				f.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The length comes from available(), which for a local file is its byte count. A missing file
	 * is created empty and reports 0, which compressImage treats as an unknown size.
	 */
	public static long getFileLength(File f) {
		long size = 0;
		try {

			if (f.exists()) {
				FileInputStream f1 = new FileInputStream(f);
				size = f1.available();
				f1.close();
			} else {
				f.createNewFile();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	public static ArrayList<File> tempFiles = new ArrayList<File>();
	private static boolean compressByQuality = true;
}
