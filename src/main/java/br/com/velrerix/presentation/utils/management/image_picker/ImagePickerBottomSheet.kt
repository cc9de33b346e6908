/*
 * newInstance stores the callback in a field, and the two buttons and a cancel of the dialog
 * forward to it.
 */
package br.com.velrerix.presentation.utils.management.image_picker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import br.com.velrerix.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Offers to choose a new photo or to cancel; the choice goes to callback.
 */
class ImagePickerBottomSheet : BottomSheetDialogFragment() {
    private var callback: ImagePickerCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.image_picker_bottom_sheet, container, false).apply {
            findViewById<Button>(R.id.image_picker_choose).setOnClickListener { callback?.onPickImageRequested() }
            // Cancel only tells the host; the sheet does not dismiss itself.
            findViewById<Button>(R.id.image_picker_cancel).setOnClickListener { callback?.onBottomSheetDismissed() }
        }

    /**
     * Runs on back press or a tap outside the sheet, not when code calls dismiss().
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callback?.onImagePickCancelled()
    }

    companion object {
        fun newInstance(callback: ImagePickerCallback) = ImagePickerBottomSheet().apply { this.callback = callback }
    }
}
