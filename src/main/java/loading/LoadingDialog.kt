/*
 * Builds a loading dialog in code: a vertical layout holding a progress bar, then the title, then
 * the subtitle. Only Builder can create one. The builder collects a cancelable flag and the two
 * texts, and each build() call makes a new dialog from them.
 */
package loading

import android.app.Dialog
import android.content.Context
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * A progress indicator with a title and a subtitle, shown while a request runs.
 */
class LoadingDialog private constructor(context: Context) : Dialog(context) {
    class Builder(private val context: Context) {
        private var cancelable = true
        private var title: CharSequence = ""
        private var subtitle: CharSequence = ""

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setTitle(title: String, subtitle: String) = apply {
            this.title = title
            this.subtitle = subtitle
        }

        /**
         * Both resources are resolved right away through the builder's context.
         */
        fun setTitle(@StringRes title: Int, @StringRes subtitle: Int) =
            setTitle(context.getString(title), context.getString(subtitle))

        fun build(): LoadingDialog = LoadingDialog(context).apply {
            // 24dp converted to pixels, e.g. 48px at density 2.0.
            val padding = (24 * context.resources.displayMetrics.density).toInt()
            setContentView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding, padding, padding)
                addView(ProgressBar(context))
                addView(TextView(context).apply { text = title })
                addView(TextView(context).apply { text = subtitle })
            })
            // This is Dialog's own setCancelable, given the builder's flag, which is true unless
            // set otherwise.
            setCancelable(cancelable)
        }
    }
}
