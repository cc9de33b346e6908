package br.com.velrerix.presentation.utils.management.image_picker

/** What the image picker's bottom sheet asks of its host. */
interface ImagePickerCallback {
    /** "Choose a photo" was tapped. */
    fun onPickImageRequested()

    /** "Cancel" was tapped: the host closes the sheet. */
    fun onBottomSheetDismissed()

    /** The sheet was closed without choosing. */
    fun onImagePickCancelled()
}

/** The image that ImagePickerManagement picked and cropped. */
interface ImagePickerResultCallback {
    fun onImagePathSelected(path: String)
}
