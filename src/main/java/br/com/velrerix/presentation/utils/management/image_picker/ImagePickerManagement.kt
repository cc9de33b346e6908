package br.com.velrerix.presentation.utils.management.image_picker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import br.com.velrerix.R
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * Picks an image from the gallery or the camera (as enabled), crops it square with uCrop and hands
 * the cropped file's path to callback. The host forwards its activity results: gallery 98, camera
 * 99, UCrop.REQUEST_CROP.
 */
class ImagePickerManagement(
    private val activity: Activity,
    private val gallery: Boolean,
    private val camera: Boolean,
    private val callback: ImagePickerResultCallback,
) {
    /** The cropped image, once there is one. */
    var uri: Uri? = null
        private set

    /** With both enabled, a chooser offers the gallery and the camera. */
    fun pickImage() {
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (gallery) {
            val chooser = Intent.createChooser(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), activity.getString(R.string.image_picker_choose))
            if (camera) chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(cameraIntent))
            activity.startActivityForResult(chooser, 98)
        } else if (camera) {
            activity.startActivityForResult(cameraIntent, 99)
        }
    }

    /** The camera, when chosen in the gallery's chooser, answers here too. */
    fun onGalleryResult(data: Intent?) {
        data?.data?.let { crop(it) } ?: onCameraResult(data)
    }

    /** The camera's picture comes as a bitmap in the result. */
    fun onCameraResult(data: Intent?) {
        @Suppress("DEPRECATION")
        val picture = data?.extras?.get("data") as? Bitmap ?: return
        val file = File(activity.cacheDir, "velrerix-camera.jpg")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        crop(Uri.fromFile(file))
    }

    fun onCropResult(resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK || data == null) return
        val cropped = UCrop.getOutput(data) ?: return
        uri = cropped
        callback.onImagePathSelected(cropped.path!!)
    }

    fun cancel() {
        uri = null
    }

    private fun crop(source: Uri) {
        val destination = Uri.fromFile(File(activity.cacheDir, "velrerix-image${System.currentTimeMillis()}.jpg"))
        activity.startActivityForResult(UCrop.of(source, destination).withAspectRatio(1f, 1f).getIntent(activity), UCrop.REQUEST_CROP)
    }
}
