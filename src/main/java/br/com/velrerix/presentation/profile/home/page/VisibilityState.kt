package br.com.velrerix.presentation.profile.home.page

import android.view.View
import androidx.lifecycle.MutableLiveData

/** Whether the profile home shows its pending-alteration banner and the banner's refusal note. */
class VisibilityState {
    val pendingVisibility = MutableLiveData(View.GONE)
    val visibility = MutableLiveData(View.GONE)
}
