/*
 * Turns an image file into a small bitmap for display. showImage hands the path to decodeFile.
 * decodeFile reads the EXIF orientation, measures the image with a bounds-only decode, picks a
 * power-of-two sample size, decodes again and rotates the pixels upright. Any failure is logged
 * and gives null. CopyStream is a separate stream-to-stream helper.
 */
package com.samsung.th.galaxyappcenter.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

	/**
	 * Copies in 1 KB chunks until read returns -1. Any exception silently ends the copy, and
	 * neither stream is closed here, so the caller owns both.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		try {
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns null when decoding fails, because any exception or null result leaves v_Bitmap
	 * empty.
	 */
	public static Bitmap showImage(String p_FileFullPath) {

		Bitmap v_Bitmap = null;
		try {
			File f = new File(p_FileFullPath);

			v_Bitmap = decodeFile(f);
		} catch (Exception e) {

		}

		return v_Bitmap;
	}

	private static Bitmap decodeFile(File f) {
		Bitmap b = null;

		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			o.inSampleSize = 8;
			o.inDither = false;
			o.inPurgeable = true;
			o.inInputShareable = true;
			o.inTempStorage = new byte[32 * 1024];

			ExifInterface exif = new ExifInterface(f.getPath());
			int angle = 0;
			int orient = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Any orientation other than the three rotations, including mirrored ones, keeps angle
			// 0, which makes the matrix a no-op.
			if (orient == ExifInterface.ORIENTATION_ROTATE_90) {
				angle = 90;
			} else if (orient == ExifInterface.ORIENTATION_ROTATE_180) {
				angle = 180;
			} else if (orient == ExifInterface.ORIENTATION_ROTATE_270) {
				angle = 270;
			}

			Matrix mat = new Matrix();
			mat.postRotate(angle);

			FileInputStream boundsStream = new FileInputStream(f);
			try {
				BitmapFactory.decodeStream(boundsStream, null, o);
			} finally {
				boundsStream.close();
			}

			// Find the correct scale value. It should be the power of 2.
			final double REQUIRED_SIZE = 50;
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;
			// Doubles scale while both sides halved stay at least 50. Example: 400x300 gives 200
			// and 150 at scale 1, then 100 and 75 at scale 2; at scale 4 the height 75/2 is 37, so
			// the loop stops with scale 4, for roughly 100x75.
			while (true) {
				int kwidth = width_tmp / scale;
				int kheight = height_tmp / scale;
				if (kwidth / 2 < REQUIRED_SIZE || kheight / 2 < REQUIRED_SIZE) {
					break;
				}
				scale *= 2;

			}

			// Decode with inSampleSize
			o = new BitmapFactory.Options();
			// A fresh Options clears inJustDecodeBounds, so this second pass decodes real pixels
			// at the chosen sample size.
			o.inSampleSize = scale;

			try {
				FileInputStream pixelStream = new FileInputStream(f);
				try {
					Bitmap bi = BitmapFactory.decodeStream(pixelStream,
							null, o);
					// Applies the EXIF rotation with filtering; a 90 or 270 turn swaps width and
					// height.
					b = Bitmap.createBitmap(bi, 0, 0, bi.getWidth(), bi.getHeight(),
							mat, true);
				} finally {
					pixelStream.close();
				}

			} catch (OutOfMemoryError e) {
				Log.i("MyLog", "Utils|decodeFile|Error in OutOfMemoryError|"
						+ e.toString());
				b = null;

			}

		} catch (FileNotFoundException e) {
			Log.i("MyLog", "Utils|decodeFile|Error in FileNotFoundException|"
					+ e.toString());
			b = null;
		} catch (IOException e) {
			Log.i("MyLog", "Utils|decodeFile|Error in IOException|"
					+ e.toString());
			b = null;
		} catch (OutOfMemoryError e) {
			Log.i("MyLog", "Utils|decodeFile|Error in OutOfMemoryError|"
					+ e.toString());
			b = null;
		}

		return b;

	}

}
