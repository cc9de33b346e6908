/*
 * The caller owns isVisible, so it shows the toast by setting it true and the toast hides itself
 * after 3 seconds. ToastModel bundles the texts and type, with the type choosing a fixed colour.
 */
package br.com.velrerix.uids.widgets.snack_bar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay

/** The kind of a toast, which gives its colour. */
sealed class ToastType(val color: Color) {
    /**
     * Each type carries a fixed ARGB colour used as the toast's background.
     */
    data object SuccessToastType : ToastType(Color(0xFF2E7D32))

    data object ErrorToastType : ToastType(Color(0xFFC62828))
}

/**
 * Defaults: no title, empty message, success type.
 */
data class ToastModel(
    val title: String? = null,
    val message: String = "",
    val type: ToastType = ToastType.SuccessToastType,
)

/**
 * A message at the bottom of the screen while isVisible holds true; after a few seconds it sets
 * isVisible back to false.
 */
@Composable
fun ICToast(
    title: String?,
    message: String,
    toastType: ToastType,
    isVisible: MutableState<Boolean>,
) {
    /**
     * While hidden nothing is composed, so the effect leaves composition and showing again starts
     * a fresh timer.
     */
    if (!isVisible.value) return
    /**
     * Keyed on title and message, a new text while visible restarts the 3 seconds; a change of
     * type alone does not.
     */
    LaunchedEffect(title, message) {
        delay(3_000)
        isVisible.value = false
    }
    /**
     * The box fills the screen only to pin the toast to the bottom centre, 16dp from the edges.
     */
    Box(Modifier.fillMaxSize().padding(16.dp), contentAlignment = Alignment.BottomCenter) {
        Column(Modifier.fillMaxWidth().background(toastType.color, RoundedCornerShape(8.dp)).padding(16.dp)) {
            // With a null title only the message row is drawn.
            title?.let { Text(it, color = Color.White, fontWeight = FontWeight.Bold) }
            Text(message, color = Color.White)
        }
    }
}
