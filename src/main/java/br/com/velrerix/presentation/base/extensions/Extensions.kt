/*
 * Small helpers for view models, views, fragments and OneSignal. A view model resolves strings
 * through its Application, so it needs no Activity context. Views get visibility toggles, a
 * fragment can hide the soft keyboard, and the device's push subscription id is read only once
 * OneSignal is initialized.
 */
package br.com.velrerix.presentation.base.extensions

import android.app.Application
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import com.onesignal.OneSignal

/**
 * Format arguments are applied, so a resource "%1$d items" given 3 yields "3 items".
 */
fun AndroidViewModel.getString(@StringRes resId: Int, vararg formatArgs: Any?): String =
    getApplication<Application>().getString(resId, *formatArgs)

/**
 * The text as it is, format specifiers included.
 */
fun AndroidViewModel.getString(@StringRes resId: Int): String = getApplication<Application>().getString(resId)

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE, unlike INVISIBLE, also gives up the view's space in the layout.
 */
fun View.hide() {
    visibility = View.GONE
}

fun Fragment.hideKeyboard() {
    // A fragment with no view, before onCreateView or after onDestroyView, has no window token, so
    // it returns without doing anything.
    val view = view ?: return
    requireContext().getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(view.windowToken, 0)
}

/** This device's push subscription id, null until OneSignal has one. */
fun OneSignal.getOneSignalPlayerId(): String? = if (OneSignal.isInitialized) OneSignal.User.pushSubscription.id else null
