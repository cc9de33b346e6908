/*
 * Renders a bottom sheet that lets the user take a photo, pick one from the gallery, or remove the
 * current one, and sends each chosen image through a square crop before it reaches the view model.
 * An item click first checks the permission. If it is held, the camera or gallery launcher starts
 * at once. Otherwise the permission launcher asks, and on a grant it starts the picker that
 * isCameraSelected records. Gallery Uris and camera bitmaps, once stored as images, both feed
 * cropLauncher, whose callback sends a PhotoChanged event. The sheet is hidden through the passed
 * scope after a picker starts or the photo is removed.
 */
package br.com.velrerix.presentation.kids.screens.new_.components

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.launch
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import com.yalantis.ucrop.UCrop
import crop.CropHelper
import extensions.isNotEmpty
import extensions.showToast
import kidsnew.KidsNewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File

@Composable
fun BottomSheetContent(
    viewModel: KidsNewViewModel,
    state: ModalBottomSheetState,
    scope: CoroutineScope
) {
    val context = LocalContext.current
    // Read from the view model's current state on each composition; it decides whether the remove
    // item is shown and how much bottom padding the gallery item gets.
    val resultUri = Uri.parse(viewModel.uiState.value.photoUri)
    // The gallery's permission, checked and requested alike: READ_MEDIA_IMAGES from API 33 on.
    val galleryPermission =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
    // Remembers which picker to open once the requested permission is granted
    var isCameraSelected by remember { mutableStateOf(false) }

    // Wraps UCrop in a contract whose input is the source image Uri and whose output is the
    // cropped file's Uri, or Uri.EMPTY when the crop is cancelled.
    val cropLauncher = rememberLauncherForActivityResult(
        object : ActivityResultContract<Uri, Uri>() {
            override fun createIntent(context: Context, input: Uri): Intent {
                // The millisecond timestamp gives each crop its own cache file name, in the form
                // velrerix-image<millis>.jpg, so a later crop does not reuse an earlier file name.
                val destinationFileName = "velrerix-image" + System.currentTimeMillis() + ".jpg"

                val options = CropHelper.cropOptions(context)

                // The crop result is written to a file in the app's cache directory, and the 1:1
                // aspect ratio makes the result square.
                val uCrop =
                    UCrop.of(input, Uri.fromFile(File(context.cacheDir, destinationFileName)))
                        .withAspectRatio(1F, 1F).withOptions(options)

                return uCrop.getIntent(context)
            }

            override fun parseResult(resultCode: Int, intent: Intent?): Uri {
                // A null intent or a result other than OK (a cancel or a crop error) is handled
                // as a cancelled crop. Uri.EMPTY keeps the result type non-null for the callback.
                return if (intent != null && resultCode == Activity.RESULT_OK) {
                    UCrop.getOutput(intent)!!
                } else {
                    CropHelper.onCropCanceled(context)
                    Uri.EMPTY
                }
            }
        },
    ) { uri: Uri ->
        // A cancelled crop (Uri.EMPTY) keeps the photo.
        if (uri.isNotEmpty()) viewModel.onEvent(KidsNewEvent.PhotoChanged(uri.toString()))
        // Runs after every crop result, whether the crop was cancelled or not.
        viewModel.clear()
    }

    // GetContent returns a null Uri when the user backs out without picking, so only a picked
    // image goes on to cropping.
    val galleryLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        uri?.let { cropLauncher.launch(it) }
    }

    // TakePicturePreview returns an in-memory bitmap rather than a file, so the bitmap has to be
    // stored before UCrop can read it by Uri.
    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicturePreview()
    ) { bitmap: Bitmap? ->
        bitmap?.let {
            val byteArrayOutputStream = ByteArrayOutputStream()
            it.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)

            // Inserting the bitmap into MediaStore returns a content Uri string, which is parsed
            // and passed to the crop step.
            val uri = Uri.parse(
                MediaStore.Images.Media.insertImage(
                    context.contentResolver,
                    bitmap,
                    "Image",
                    null
                )
            )
            cropLauncher.launch(uri)
        }
    }

    // Serves both the camera and the gallery requests; the isCameraSelected flag, set just before
    // the request, decides which picker opens after a grant.
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isPermissionGranted ->
        if (isPermissionGranted) {
            if (isCameraSelected) {
                cameraLauncher.launch()
            } else {
                galleryLauncher.launch("image/*")
            }
            // The sheet hides only on a grant; on a denial it stays open and a toast is shown.
            scope.launch { state.hide() }
        } else {
            context.showToast(context.getString(R.string.kid_section_photo_permission_denied))
        }
    }

    Column {
        // Drag handle: a 42dp by 4dp rounded bar centred in a 28dp strip.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(28.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Divider(
                modifier = Modifier
                    .width(42.dp)
                    .height(4.dp)
                    .background(MaterialTheme.colors.surface, MaterialTheme.shapes.medium)
            )
        }
        BottomSheetItem(
            icon = R.drawable.ic_camera,
            title = stringResource(R.string.kid_section_take_photo),
            onItemClick = {
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CAMERA
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // The permission is already held, so the camera opens at once; state.hide() is
                    // a suspend call and therefore runs in the passed scope.
                    cameraLauncher.launch()
                    scope.launch { state.hide() }
                } else {
                    // Set before the request so that the permission callback opens the camera and
                    // not the gallery.
                    isCameraSelected = true
                    permissionLauncher.launch(Manifest.permission.CAMERA)
                }
            }
        )
        // When the remove item follows, this item drops its bottom padding, so the 8dp gap always
        // sits under the last item in the sheet.
        BottomSheetItem(
            modifier = Modifier.padding(bottom = if (resultUri.isNotEmpty()) 0.dp else 8.dp),
            icon = R.drawable.ic_gallery,
            title = stringResource(R.string.kid_section_select_photo),
            onItemClick = {
                if (ContextCompat.checkSelfPermission(
                        context,
                        galleryPermission
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    galleryLauncher.launch("image/*")
                    scope.launch { state.hide() }
                } else {
                    // Cleared so that a grant of the gallery permission opens the gallery, even if
                    // the camera was chosen earlier.
                    isCameraSelected = false
                    permissionLauncher.launch(galleryPermission)
                }
            }
        )
        // The remove item appears only when the current state holds a photo Uri.
        if (resultUri.isNotEmpty()) {
            // Removing the photo reuses the PhotoChanged event that is also used for new photos,
            // then hides the sheet.
            BottomSheetItem(
                modifier = Modifier.padding(bottom = 8.dp),
                icon = R.drawable.ic_close_svg,
                title = stringResource(R.string.kid_section_remove_photo),
                onItemClick = {
                    viewModel.onEvent(KidsNewEvent.PhotoChanged(""))
                    scope.launch { state.hide() }
                }
            )
        }
    }
}

/**
 * A full-width clickable row with an icon, a 20dp gap and a title, drawn in onSurface on a surface
 * background. The caller's modifier comes first in the chain, so its padding lies outside the
 * 55dp-high clickable area.
 */
@Composable
fun BottomSheetItem(
    modifier: Modifier = Modifier,
    icon: Int,
    title: String,
    onItemClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onItemClick.invoke() }
            .height(55.dp)
            .background(MaterialTheme.colors.surface)
            .padding(start = 15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so the title text is the row's only label.
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            tint = MaterialTheme.colors.onSurface
        )
        Spacer(modifier = Modifier.width(20.dp))
        Text(
            text = title,
            color = MaterialTheme.colors.onSurface
        )
    }
}
