// The bottom sheet that picks a picture from the camera or the gallery and hands back its file path.
package com.samsung.th.galaxyappcenter.ui.dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.samsung.th.galaxyappcenter.R
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

/**
 * The picture is copied into the app's cache and its path is passed to the listener set with
 * [setOnImageSelected]. When the sheet closes without a picture the listener gets null, once.
 * With [isPreviewPicture] the picked picture is first shown in the sheet and handed over only when
 * the user taps "Use this photo"; without it the sheet hands it over and closes at once.
 */
class ImagePickerBottomSheet : BottomSheetDialogFragment() {

    var isPreviewPicture: Boolean = true

    private var onImageSelected: ((String?) -> Unit)? = null
    private var pickedPath: String? = null
    private var delivered = false

    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val bitmap = result.data?.extras?.get("data") as? Bitmap
            if (result.resultCode == Activity.RESULT_OK && bitmap != null) {
                onPicked(saveBitmap(bitmap))
            }
        }

    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val uri = result.data?.data
            if (result.resultCode == Activity.RESULT_OK && uri != null) {
                copyToCache(uri)?.let { onPicked(it) }
            }
        }

    fun setOnImageSelected(listener: (String?) -> Unit) {
        onImageSelected = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.sheet_image_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.requireViewById<Button>(R.id.btn_camera).setOnClickListener {
            cameraLauncher.launch(Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE))
        }
        view.requireViewById<Button>(R.id.btn_gallery).setOnClickListener {
            galleryLauncher.launch(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"))
        }
        view.requireViewById<Button>(R.id.btn_use).setOnClickListener { deliver(pickedPath) }
        view.requireViewById<Button>(R.id.btn_cancel).setOnClickListener { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!delivered) {
            delivered = true
            onImageSelected?.invoke(null)
        }
    }

    private fun onPicked(path: String) {
        pickedPath = path
        if (!isPreviewPicture) {
            deliver(path)
            return
        }
        view?.let {
            it.requireViewById<ImageView>(R.id.img_preview).apply {
                setImageBitmap(BitmapFactory.decodeFile(path))
                visibility = View.VISIBLE
            }
            it.requireViewById<Button>(R.id.btn_use).visibility = View.VISIBLE
        }
    }

    private fun deliver(path: String?) {
        delivered = true
        onImageSelected?.invoke(path)
        dismiss()
    }

    private fun newCacheFile(): File =
        File(requireContext().cacheDir, "picked_${System.currentTimeMillis()}.jpg")

    private fun saveBitmap(bitmap: Bitmap): String {
        val file = newCacheFile()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file.absolutePath
    }

    /** Null when the picture cannot be read. */
    private fun copyToCache(uri: Uri): String? {
        val input = try {
            requireContext().contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        } catch (e: SecurityException) {
            null
        } ?: return null
        val file = newCacheFile()
        input.use { source -> FileOutputStream(file).use { source.copyTo(it) } }
        return file.absolutePath
    }
}
