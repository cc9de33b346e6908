/*
 * Builds the screen for creating or editing a kid, inside a scaffold with a top bar.
 * KidFormMainScreen reads a Kid left in the previous back stack entry's saved state and passes it
 * to the view model. It then watches the view model's kidResult flow to switch between the
 * loading, success and error dialogs. kidFormDialog wraps ActionDialog so that every button, and
 * dismissal, hides the dialog before running its own action. KidFormPagerContent shows the terms
 * page until terms are accepted, then a two-step pager whose step comes from the view model's
 * currentPage.
 */
package br.com.velrerix.presentation.kids.screens.new_

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import br.com.velrerix.R
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.presentation.kids.screens.new_.components.ButtonContainer
import br.com.velrerix.presentation.kids.screens.new_.components.StepIndicator
import br.com.velrerix.presentation.kids.screens.new_.pager_sections.KidAdditionalDataPage
import br.com.velrerix.presentation.kids.screens.new_.pager_sections.KidPersonalDataPage
import br.com.velrerix.presentation.kids.screens.new_.pager_sections.KidTermPage

import buttons.DialogButton

import destinations.KidsDestination

import dialogs.ActionDialog
import dialogs.LoadingDialog

import kotlinx.coroutines.CoroutineScope

import navigation.navigateTo

import theme.AppTheme

import topbar.TopBar

import uistate.CellIndicationUiState

/**
 * The scope and bottom sheet state are not used here; they are passed through to the personal data
 * page and the button container.
 */
@Composable
fun KidFormMainScreen(
    scope: CoroutineScope,
    state: ModalBottomSheetState,
    viewModel: KidsNewViewModel,
    navHostController: NavHostController
) {
    val scaffoldState = rememberScaffoldState()

    // The key is a remembered scaffold state, so this runs once when the screen enters
    // composition. When no Kid was stored under the argument key, setKid receives null.
    LaunchedEffect(scaffoldState) {
        val kid = navHostController.previousBackStackEntry?.savedStateHandle
            ?.get<Kid>(KidsDestination.KidForm.argumentKey)
        viewModel.setKid(kid)
    }

    val viewModelState = viewModel.uiState.value

    AppTheme {
        // The top bar shows the loaded kid's full name, or the new-kid title when the view model
        // holds no kid; back pops the navigation stack.
        Scaffold(
            topBar = {
                TopBar(
                    text = viewModelState.kid?.fullName ?: stringResource(R.string.kids_new_toolbar_title),
                    onBackClicked = { navHostController.popBackStack() },
                )
            },
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues),
            ) {
                // Idle is the initial value, so no dialog opens before the flow first emits.
                val kidResponseResult =
                    viewModel.kidResult.collectAsState(
                        initial = CellIndicationUiState.Idle(),
                    ).value

                // region Kid response state

                val kidResponse = remember { mutableStateOf<Kid?>(null) }

                // endregion

                // region Dialogs states
                val (showLoading, setShowLoading) = remember { mutableStateOf(false) }

                // The success and error flags are set only by the effect below and cleared by the
                // dialog buttons.
                val (showSuccess, setShowSuccess) = remember { mutableStateOf(false) }

                val (showError, setShowError) = remember { mutableStateOf(false) }
                // endregion

                // region Dialog values
                val successTitle =
                    if (viewModel.isEditMode) {
                        // The success title differs between editing an existing kid and creating a
                        // new one.
                        stringResource(R.string.kids_edit_success_message)
                    } else {
                        stringResource(R.string.kids_new_success_message)
                    }
                // This text is also used as the message of the loading dialog.
                val successText = stringResource(R.string.creating_kid_dialog_text)
                // endregion

                LoadingDialog(
                    show = showLoading,
                    dialogText = successText,
                    onDismissRequest = { setShowLoading(false) },
                )

                // The error dialog's body is the view model's error message. Both its OK button
                // and dismissing it navigate to Home.
                val errorPositiveTitle =
                    stringResource(R.string.kid_section_negative_dialog_title)
                val errorPositiveText =
                    viewModelState.errorMessage
                val errorNegativeText =
                    stringResource(R.string.label_ok)

                kidFormDialog(
                    icon = { Icon(Icons.Filled.Warning, contentDescription = null) },
                    title = errorPositiveTitle,
                    text = errorPositiveText,
                    showDialog = showError,
                    setShowDialog = setShowError,
                    firstButtonText = errorNegativeText,
                    firstButtonAction = { KidsDestination.Home.navigateTo(navHostController) },
                    thirdButtonAction = { KidsDestination.Home.navigateTo(navHostController) },
                )

                // Finalize returns to Home. The second button opens Guardians with the kid from
                // the last Success result.
                kidFormDialog(
                    icon = { Icon(Icons.Filled.CheckCircle, contentDescription = null) },
                    title = successTitle,
                    text = stringResource(R.string.kid_section_positive_dialog_text),
                    showDialog = showSuccess,
                    setShowDialog = setShowSuccess,
                    firstButtonText = stringResource(R.string.kid_section_positive_dialog_finalize_button),
                    firstButtonAction = { KidsDestination.Home.navigateTo(navHostController) },
                    secondButtonText = stringResource(R.string.kid_section_positive_dialog_add_guardian_button),
                    secondButtonAction = {
                        KidsDestination.Guardians.navigate(
                            navHostController,
                            kidResponse.value,
                        )
                    },
                )

                // Runs again each time a new result state arrives. In Success the returned kid is
                // stored before the success dialog opens, so the Guardians button has a kid to
                // pass. Idle changes no flag.
                LaunchedEffect(key1 = kidResponseResult) {
                    when (kidResponseResult) {
                        is CellIndicationUiState.Success -> {
                            kidResponse.value = kidResponseResult.data
                            setShowLoading(false)
                            setShowSuccess(true)
                        }

                        is CellIndicationUiState.Error -> {
                            setShowLoading(false)
                            setShowError(true)
                        }

                        is CellIndicationUiState.Loading -> {
                            setShowLoading(true)
                        }

                        is CellIndicationUiState.Idle -> {}
                    }
                }

                // Drawn after the dialog calls inside the same Box.
                KidFormPagerContent(viewModel, scope, state)
            }
        }
    }
}

/**
 * Wraps ActionDialog. The second button appears only when both its text and its action are given.
 */
@Composable
fun kidFormDialog(
    icon: @Composable () -> Unit,
    title: String,
    text: String,
    showDialog: Boolean,
    setShowDialog: (Boolean) -> Unit,
    firstButtonText: String,
    firstButtonAction: () -> Unit,
    secondButtonText: String? = null,
    secondButtonAction: (() -> Unit)? = null,
    thirdButtonAction: () -> Unit = {},
) {
    // Hides the dialog before running the caller's action, so the dialog does not stay open after
    // navigation.
    val firstButtonContent: @Composable () -> Unit = {
        val firstButtonActionLambda = {
            setShowDialog(false)
            firstButtonAction()
        }
        DialogButton(
            text = firstButtonText,
            color = MaterialTheme.colors.primary,
            onClick = firstButtonActionLambda,
        )
    }

    // The second button is only shown when both its text and its action are given
    val secondButtonContent: @Composable () -> Unit = {
        if (secondButtonText != null && secondButtonAction != null) {
            val secondButtonActionLambda = {
                setShowDialog(false)
                secondButtonAction()
            }
            DialogButton(
                text = secondButtonText,
                color = MaterialTheme.colors.primary,
                onClick = secondButtonActionLambda,
                isOutlined = true,
            )
        }
    }

    // Used when the dialog is dismissed. thirdButtonAction defaults to doing nothing, so by
    // default dismissal only hides the dialog.
    val secondAction = {
        setShowDialog(false)
        thirdButtonAction()
    }

    // Visibility is controlled only by showDialog; the dialog never changes it except through
    // setShowDialog.
    ActionDialog(
        icon = icon,
        title = title,
        text = text,
        firstContent = firstButtonContent,
        secondContent = secondButtonContent,
        secondActionOnDismiss = secondAction,
        show = showDialog,
    )
}

@Composable
fun KidFormPagerContent(
    viewModel: KidsNewViewModel,
    scope: CoroutineScope,
    state: ModalBottomSheetState,
) {
    // The step shown by StepIndicator and given to ButtonContainer comes from view model state,
    // not from the pager state.
    val currentPage = viewModel.uiState.value.currentPage

    // Until the LiveData delivers a value, true is assumed, so the pager is shown rather than the
    // terms page.
    val kidsNewViewModelState by viewModel.termsAccepted.observeAsState(true)

    // On page 0, buttonAlpha is 0 and the padding is 20.dp. On page 1 they are 1 and 0.dp. Both
    // values go to ButtonContainer.
    val buttonAlpha = if (currentPage > 0) 1f else 0f
    val padding = if (currentPage > 0) 0.dp else 20.dp

    // The count of 2 matches StepIndicator's pageCount and the two branches of the pager's when.
    val pagerState = rememberPagerState(
        pageCount = { 2 },
    )

    Column(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        // While terms are not accepted, the terms page replaces the steps and the buttons.
        if (!kidsNewViewModelState) {
            KidTermPage(viewModel)
        } else {
            // weight(1f) gives this column the remaining height, which keeps the buttons and
            // spacer below it at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f),
            ) {
                StepIndicator(
                    pageCount = 2,
                    currentPage = currentPage,
                )

                // With swiping disabled, pages change only through pagerState, which is handed to
                // ButtonContainer.
                HorizontalPager(
                    state = pagerState,
                    modifier =
                        Modifier
                            .padding(12.dp),
                    verticalAlignment = Alignment.Top,
                    // Swiping between pages is disabled
                    userScrollEnabled = false,
                ) { page ->
                    when (page) {
                        // Only the personal data page receives the bottom sheet state and the
                        // scope.
                        0 -> KidPersonalDataPage(state, scope, viewModel)
                        1 -> KidAdditionalDataPage(viewModel)
                    }
                }
            }

            // Receives both the view model's currentPage and the pager state, plus the alpha and
            // padding worked out above.
            ButtonContainer(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                viewModel = viewModel,
                currentPage = currentPage,
                buttonAlpha = buttonAlpha,
                paddingLevel = padding,
                pagerState = pagerState,
                scope = scope,
            )

            // Adds 8.dp of padding below the buttons.
            Spacer(
                modifier =
                    Modifier
                        .padding(8.dp),
            )
        }
    }
}
