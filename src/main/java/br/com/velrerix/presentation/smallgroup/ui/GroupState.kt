package br.com.velrerix.presentation.smallgroup.ui

import androidx.annotation.StringRes
import br.com.velrerix.R

/** Where a group stands for the user; action is what tapping its card does. */
enum class GroupState(@StringRes val action: Int) {
    AVAILABLE(R.string.small_groups_action_join),
    PENDING(R.string.small_groups_action_cancel_request),
    APPROVED(R.string.small_groups_action_leave),
}
