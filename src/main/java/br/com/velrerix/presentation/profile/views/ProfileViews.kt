package br.com.velrerix.presentation.profile.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import br.com.velrerix.R
import uistate.CellIndicationUiState

/**
 * The feeling check-in button: it can be tapped once the server says a feeling may be told now.
 * The feeling screens call the listener after a feeling was sent.
 */
class FeelingButton(context: Context, attrs: AttributeSet? = null) : AppCompatButton(context, attrs) {
    var onFeelingSubmitted: () -> Unit = {}
        private set

    fun setOnFeelingSubmittedListener(listener: () -> Unit) {
        onFeelingSubmitted = listener
    }

    fun setFeelingState(state: CellIndicationUiState<*>) {
        isEnabled = state is CellIndicationUiState.Success
    }
}

/** The profile's completion as a bar: progress from 0 to 1, drawn in the error colour when status is false. */
class ProfileProgressView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val bar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).also { addView(it) }

    var progress: Float = 0f
        set(value) {
            field = value
            bar.progress = (value * 100).toInt()
        }

    var status: Boolean = true
        set(value) {
            field = value
            bar.progressTintList = ColorStateList.valueOf(ContextCompat.getColor(context, if (value) R.color.progress_complete else R.color.error))
        }
}
