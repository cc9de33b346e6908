/*
 * Shared uCrop settings, plus the toast shown when the user leaves cropping.
 */
package crop

import android.content.Context
import br.com.velrerix.R
import com.yalantis.ucrop.UCrop
import extensions.showToast

object CropHelper {
    /**
     * The cropped image is compressed at quality 90.
     */
    fun cropOptions(context: Context): UCrop.Options = UCrop.Options().apply { setCompressionQuality(90) }

    fun onCropCanceled(context: Context) = context.showToast(context.getString(R.string.kid_section_crop_canceled))
}
