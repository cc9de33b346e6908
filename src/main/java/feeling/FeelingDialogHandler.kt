package feeling

import android.content.Intent

/** A screen that asks how the member feels when a feeling notification opens it. */
interface FeelingDialogHandler {
    fun showFeelingDialog(intent: Intent, afterFeelingSent: () -> Unit = {})
}
