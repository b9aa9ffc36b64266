/*
 * Bitmap file helpers. resizeImageRotate decodes an image file, rotates or mirrors it to match its
 * EXIF orientation, can scale it to a given width, and writes it as PNG into the public DCIM
 * directory. saveBitmap writes a bitmap as PNG into a named folder under public Pictures and
 * reports the path. When rotateBitmap1 builds a new bitmap it recycles its input, so only the
 * returned bitmap should be used afterwards.
 */
package com.pelleren.sdk.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object FileUtils {
    // Applies the EXIF orientation of the image at the given path to the bitmap
    private fun rotateBitmap1(path: String, bitmap: Bitmap): Bitmap {
        try {
            val picture = File(path)
            val exif = ExifInterface(picture.absolutePath)
            // A missing orientation tag falls back to ORIENTATION_NORMAL, which the check below
            // treats as nothing to do.
            val orientation =
                exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            if (orientation != 1) {
                val matrix = Matrix()
                // Each EXIF code maps to a rotation, in some cases followed by a horizontal
                // mirror; for code 5 the image turns 90 degrees and is then flipped left to right.
                // Any other code returns the bitmap untouched.
                when (orientation) {
                    3 -> matrix.setRotate(180.0f)
                    6 -> matrix.setRotate(90.0f)
                    8 -> matrix.setRotate(-90.0f)
                    4 -> {
                        matrix.setRotate(180.0f)
                        matrix.postScale(-1.0f, 1.0f)
                    }
                    7 -> {
                        matrix.setRotate(-90.0f)
                        matrix.postScale(-1.0f, 1.0f)
                    }
                    2 -> matrix.setScale(-1.0f, 1.0f)
                    5 -> {
                        matrix.setRotate(90.0f)
                        matrix.postScale(-1.0f, 1.0f)
                    }
                    else -> return bitmap
                }
                try {
                    val bmRotated =
                        Bitmap.createBitmap(
                            bitmap,
                            0,
                            0,
                            bitmap.width,
                            bitmap.height,
                            matrix,
                            true
                        )
                    // The source is recycled only after the copy succeeds; on OutOfMemoryError the
                    // source is kept and returned unrotated.
                    bitmap.recycle()
                    return bmRotated
                } catch (e: OutOfMemoryError) {
                    ErrorUtils.print(e)
                    return bitmap
                }

            }
            return bitmap
        } catch (e2: IOException) {
            e2.printStackTrace()
        }
        return bitmap
    }


    fun getFilePath(file: File): String = file.parent

    private fun scaleToFitWidth(b: Bitmap, width: Int): Bitmap {
        // Height keeps the aspect ratio: a 4000x3000 bitmap scaled to width 1000 gives factor 0.25
        // and height 750, with any fraction truncated.
        val factor = width.toFloat() / b.width.toFloat()
        return Bitmap.createScaledBitmap(b, width, (b.height * factor).toInt(), true)
    }

    fun resizeImageRotate(
        pathOriginalImage: String,
        fileName: String,
        newWidth: Int? = null
    ): File? {
        var file: File?
        val root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        // Returns null when the path cannot be decoded into a bitmap.
        val bitmap = BitmapFactory.decodeFile(pathOriginalImage) ?: return null
        var bitmapRotate = rotateBitmap1(pathOriginalImage, bitmap)
        // Scaling happens after rotation, so the width applies to the upright image.
        newWidth?.let { bitmapRotate = scaleToFitWidth(bitmapRotate, it) }
        try {
            file = File(root, fileName)
            val out = FileOutputStream(file)
            bitmapRotate.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
            bitmap.recycle()
            bitmapRotate.recycle()
        } catch (e: Exception) {
            file = null
            ErrorUtils.print(e)
        }
        return file
    }

    /**
     * Because it is declared inside the object, it can be called only with FileUtils as a receiver
     * in scope, for example inside with(FileUtils).
     */
    fun Bitmap.saveBitmap(
        folder: String,
        fileName: String,
        callback: ((String) -> Unit)? = null
    ) {
        val file = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + folder
        )
        // Uses the folder if it exists, otherwise creates it with its parents; if creation fails,
        // it returns without calling the callback.
        when {
            file.exists() -> Unit
            file.mkdirs() -> Unit
            else -> return
        }
        val path = File(file, fileName)
        val imagePath = path.absolutePath
        try {
            val fos = FileOutputStream(path)
            this.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The callback gets the absolute path once the write has been attempted; an exception
        // during the write is only printed.
        callback?.invoke(imagePath)
    }
}
