/*
 * Builds barcode and QR bitmaps through a zxing-based encoder, saves bitmaps as JPEG files in a
 * public Pictures album, and tints ImageViews. A barcode request is described as an encode Intent
 * whose extras carry the format, type and data. That Intent is passed to QRCodeEncoder, and the
 * resulting bitmap is handed to the caller's callback. Saving draws the bitmap onto white, writes
 * the file, then broadcasts a media-scan request so gallery apps can list it.
 */
package com.pelleren.sdk.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.widget.ImageView
import com.google.zxing.BarcodeFormat
import com.pelleren.sdk.utils.zxing.QRCodeEncoder
import com.google.zxing.WriterException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

/**
 * Returns true only when the JPEG was written; an IOException from creating or writing the file is
 * printed and gives false.
 */
fun Context.addJpgSignatureToGallery(album: String, signature: Bitmap, fileName: String): Boolean
{
    var result = false

    try
    {
        val photo = File(getAlbumStorageDir(album), fileName)
        saveBitmapToJPG(signature, photo)
        scanMediaFile(this, photo)
        result = true
    }
    catch (e: IOException)
    {
        e.printStackTrace()
    }

    return result
}

/**
 * The Intent only carries extras to QRCodeEncoder and is never started. The format is upper-cased
 * first, so "qr_code" selects QR_CODE, while an unknown name such as "EAN13" falls back to
 * CODE_128.
 */
private fun genIntentForXZing(format: String, data: String): Intent
{
    val intent = Intent()
    intent.action = "com.google.zxing.client.android.ENCODE"

    when (format.uppercase(Locale.getDefault()))
    {
        "AZTEC" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.AZTEC.toString())
        "CODABAR" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.CODABAR.toString())
        "CODE_39" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.CODE_39.toString())
        "CODE_93" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.CODE_93.toString())
        "CODE_128" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.CODE_128.toString())
        "DATA_MATRIX" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.DATA_MATRIX.toString())
        "EAN_8" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.EAN_8.toString())
        "EAN_13" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.EAN_13.toString())
        "ITF" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.ITF.toString())
        "MAXICODE" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.MAXICODE.toString())
        "PDF_417" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.PDF_417.toString())
        "QR_CODE" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString())
        "RSS_14" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.RSS_14.toString())
        "RSS_EXPANDED" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.RSS_EXPANDED.toString())
        "UPC_A" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.UPC_A.toString())
        "UPC_E" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.UPC_E.toString())
        "UPC_EAN_EXTENSION" -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.UPC_EAN_EXTENSION.toString())
        else -> intent.putExtra("ENCODE_FORMAT", BarcodeFormat.CODE_128.toString())
    }
    intent.putExtra("ENCODE_TYPE", "TEXT_TYPE")
    intent.putExtra("ENCODE_DATA", data)

    return intent
}

fun getAlbumStorageDir(albumName: String): File
{
    // Get the directory for the user's public pictures directory.
    val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName)

    // mkdirs also returns false when the directory already exists, so this logs in that case too
    // and still returns the existing directory.
    if (!file.mkdirs())
    {
        Log.e("SignaturePad", "Directory not created")
    }

    return file
}

/**
 * Encodes serial as a CODE_128 barcode of the given dimension and passes it to callback on the
 * calling thread. Nothing is encoded when callback is null. Failures are only logged, so the
 * callback is then never called.
 */
fun Context.getBitmapCode(serial: String, dimension: Int = 500, callback: ((Bitmap) -> Unit)? = null)
{
    try
    {
        val intent = genIntentForXZing("CODE_128", serial)
        val qrCodeEncoder = QRCodeEncoder(this, intent, dimension, false)

        try
        {
            if(callback != null)
            {
                val bitmap = qrCodeEncoder.encodeAsBitmap()
                callback(bitmap)
            }
        }
        catch (e: WriterException)
        {
            Logg.e("ZXING (WriterException):" + e.message)
        }
    }
    catch (e: Exception)
    {
        Logg.e("ZXING (Exception):" + e.message)
    }
}

/**
 * Same flow as getBitmapCode, but with the QR_CODE format.
 */
fun Context.getBitmapQRCode(serial: String, dimension: Int = 500, callback: ((Bitmap) -> Unit)? = null)
{
    try
    {
        val intent = genIntentForXZing("QR_CODE", serial)
        val qrCodeEncoder = QRCodeEncoder(this, intent, dimension, false)

        try
        {
            if(callback != null)
            {
                val bitmap = qrCodeEncoder.encodeAsBitmap()
                callback(bitmap)
            }
        }
        catch (e: WriterException)
        {
            Logg.e("ZXING (WriterException):" + e.message)
        }
    }
    catch (e: Exception)
    {
        Logg.e("ZXING (Exception):" + e.message)
    }
}

/**
 * JPEG has no alpha channel, so the source is first drawn onto a white ARGB_8888 canvas and its
 * transparent areas come out white. Quality is 80 out of 100.
 */
@Throws(IOException::class)
fun saveBitmapToJPG(bitmap: Bitmap, photo: File)
{
    val newBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(newBitmap)
    canvas.drawColor(Color.WHITE)
    canvas.drawBitmap(bitmap, 0f, 0f, null)
    val stream = FileOutputStream(photo)
    newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream)
    stream.close()
}

/**
 * ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the file URI so that gallery
 * queries include it.
 */
private fun scanMediaFile(context: Context, photo: File)
{
    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
    val contentUri = Uri.fromFile(photo)
    mediaScanIntent.data = contentUri
    context.sendBroadcast(mediaScanIntent)
}

/**
 * Clears any tint and restores full opacity, undoing setGrayColor or setWhiteColor.
 */
fun setDefaultColor(v: ImageView)
{
    try
    {
        v.colorFilter = null
        v.alpha = 1.0f
    }
    catch (e: Exception)
    {
        e.printStackTrace()
    }
}

/**
 * Uses half opacity as the default.
 */
fun setGrayColor(view: ImageView?) { view?.let { setGrayColor(view, 0.5f) } }

fun setGrayColor(view: ImageView?, alpha:Float)
{
    view?.let {
        try
        {
            val matrix = ColorMatrix()
            // Saturation 0 reduces every pixel to its grey level.
            matrix.setSaturation(0f)
            val filter = ColorMatrixColorFilter(matrix)
            view.colorFilter = filter
            view.alpha = alpha
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }
}

fun setWhiteColor(view: ImageView?)
{
    view?.let {
        try
        {
            val matrix = ColorMatrix()
            matrix.setSaturation(0f)
            val filter = ColorMatrixColorFilter(matrix)
            // SRC_ATOP paints white only over the image's non-transparent pixels, leaving a white
            // silhouette at half opacity.
            view.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            view.alpha = 0.5f
        }
        catch (e: Exception)
        {
            e.printStackTrace()
        }
    }
}
