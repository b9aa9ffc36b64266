/*
 * Top-level file helpers, exposed to Java as FileUtilsKt: resolving a content Uri to a File
 * through the MediaStore DATA column, deleting a folder under public Pictures, and saving a bitmap
 * there as PNG.
 */
@file:JvmName("FileUtilsKt")

package com.pelleren.sdk.utils

import android.content.Context
import android.content.CursorLoader
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

fun Uri.toFile(mContext: Context): File {
    val projection = arrayOf(MediaStore.MediaColumns.DATA)
    val loader = CursorLoader(mContext, this, projection, null, null, null)
    // loadInBackground runs the query on the calling thread, and the DATA path in the first row
    // becomes the File.
    val cursor = loader.loadInBackground()
    return cursor.use {
        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
        cursor.moveToFirst()
        val filePath = cursor.getString(columnIndex)
        File(filePath)
    }
}
fun deleteFolder(folder: String){
    val dir = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + folder
    )
    if (dir.isDirectory) {
        val children = dir.list()
        // Only direct children are deleted; a child directory that is not empty stays, and so does
        // the folder itself.
        for (child in children) {
            File(dir, child).delete()
        }
        dir.delete()
    }
}
fun Bitmap.saveBitmap(
    folder: String,
    fileName: String,
    callback: ((String?) -> Unit)? = null
) {
    val file = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + folder
    )
    when {
        file.exists() -> Unit
        file.mkdirs() -> Unit
        else -> {
            callback?.invoke(null)
            return
        }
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
    callback?.invoke(imagePath)
}
