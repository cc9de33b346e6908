/*
 * Turns the states of the associate and disassociate small group operations into user feedback.
 * While either operation runs, a loading dialog is shown, and when it finishes, a success or error
 * toast appears. Each operation has its own keyed effect, but both write into the same dialog and
 * toast state, so the latest write decides what is shown. The effects only set state, and the
 * dialog and toast at the end render it.
 */
package br.com.velrerix.presentation.smallgroup.screen.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import br.com.velrerix.R
import br.com.velrerix.uids.widgets.snack_bar.ICToast
import br.com.velrerix.uids.widgets.snack_bar.ToastModel
import br.com.velrerix.uids.widgets.snack_bar.ToastType
import loading.ICLoadingDialog
import uistate.CellIndicationUiState

@Composable
internal fun ICSmallGroupsFeedbackExecutor(
    associateSmallGroupState: CellIndicationUiState<*>,
    disassociateSmallGroupState: CellIndicationUiState<*>,
) {
    // The context is captured here because stringResource can only be called from composition, not
    // inside the effects' coroutines, so strings are loaded with getString.
    val context = LocalContext.current
    var toastModel by remember { mutableStateOf(ToastModel()) }
    // Kept as a MutableState rather than a delegated var so that the holder itself can be passed
    // to ICToast.
    val showToast = remember { mutableStateOf(false) }
    // Destructured into the current value and a setter function.
    val (showLoadingDialog, setShowLoadingDialog) = remember { mutableStateOf(false) }
    // Stays empty until a Loading state sets it.
    var loadingDialogText by remember { mutableStateOf("") }

    // The effect restarts only when the state changes by equality, so an equal Success emitted
    // twice in a row shows the toast once.
    LaunchedEffect(associateSmallGroupState) {
        when (associateSmallGroupState) {
            is CellIndicationUiState.Loading -> {
                loadingDialogText =
                    context.getString(R.string.small_groups_msg_adding_group)
                setShowLoadingDialog(true)
            }

            is CellIndicationUiState.Success -> {
                // Success and Error both clear the dialog that Loading opened. Idle leaves the
                // dialog and toast as they are.
                setShowLoadingDialog(false)
                toastModel =
                    ToastModel(
                        message = context.getString(R.string.small_groups_msg_associate_group_success),
                        type = ToastType.SuccessToastType,
                    )
                showToast.value = true
            }

            is CellIndicationUiState.Error -> {
                setShowLoadingDialog(false)
                toastModel =
                    ToastModel(
                        message = context.getString(R.string.small_groups_msg_associate_group_error),
                        type = ToastType.ErrorToastType,
                    )
                showToast.value = true
            }

            is CellIndicationUiState.Idle -> Unit
        }
    }

    // Mirrors the associate effect with removal messages. Because both effects write the same
    // variables, the last write wins: if association is loading and removal then succeeds, the
    // dialog is hidden and the removal toast shows.
    LaunchedEffect(disassociateSmallGroupState) {
        when (disassociateSmallGroupState) {
            is CellIndicationUiState.Loading -> {
                loadingDialogText =
                    context.getString(R.string.small_groups_msg_removing_group)
                setShowLoadingDialog(true)
            }

            is CellIndicationUiState.Success -> {
                setShowLoadingDialog(false)
                toastModel =
                    ToastModel(
                        message = context.getString(R.string.small_groups_msg_disassociate_group_success),
                        type = ToastType.SuccessToastType,
                    )
                showToast.value = true
            }

            is CellIndicationUiState.Error -> {
                setShowLoadingDialog(false)
                toastModel =
                    ToastModel(
                        message = context.getString(R.string.small_groups_msg_disassociate_group_error),
                        type = ToastType.ErrorToastType,
                    )
                showToast.value = true
            }

            is CellIndicationUiState.Idle -> Unit
        }
    }

    // After hiding, the dialog text keeps its last value until the next Loading state replaces it.
    ICLoadingDialog(
        isLoading = showLoadingDialog,
        text = loadingDialogText,
    )

    // The toast receives the state holder itself, not its current value
    ICToast(
        title = toastModel.title,
        message = toastModel.message,
        toastType = toastModel.type,
        isVisible = showToast,
    )
}
