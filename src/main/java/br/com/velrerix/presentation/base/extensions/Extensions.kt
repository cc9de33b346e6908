package br.com.velrerix.presentation.base.extensions

import android.app.Application
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

fun AndroidViewModel.getString(@StringRes resId: Int, vararg formatArgs: Any?): String =
    getApplication<Application>().getString(resId, *formatArgs)

/**
 * The text as it is, format specifiers included.
 */
fun AndroidViewModel.getString(@StringRes resId: Int): String = getApplication<Application>().getString(resId)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
