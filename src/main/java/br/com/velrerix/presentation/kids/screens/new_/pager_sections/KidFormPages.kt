/*
 * Builds the kid form pages, each reading the draft from KidsNewViewModel and sending every change
 * back as an event. The terms page sends TermsAccepted. The personal data page opens the photo
 * sheet and edits the name, nickname and birthday. The additional page edits the observations.
 * Every field sends KidChanged with a copy of the current draft that differs in one field, so the
 * text shown always comes from the view model's draft.
 */
package br.com.velrerix.presentation.kids.screens.new_.pager_sections

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import kidsnew.KidsNewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun KidTermPage(viewModel: KidsNewViewModel) {
    Column(modifier = Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(text = stringResource(R.string.kid_term_title), style = MaterialTheme.typography.h6)
        Text(text = stringResource(R.string.kid_term_text))
        // This sets termsAccepted to true, and the form then replaces this page with the pager.
        Button(onClick = { viewModel.onEvent(KidsNewEvent.TermsAccepted) }, modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.kid_term_accept_button))
        }
    }
}

/**
 * The photo button opens the photo bottom sheet (state).
 */
@Composable
fun KidPersonalDataPage(state: ModalBottomSheetState, scope: CoroutineScope, viewModel: KidsNewViewModel) {
    // The field lambdas below capture this draft. Each keystroke replaces uiState, so
    // recomposition gives them the newer draft before the next edit.
    val draft = viewModel.uiState.value.draft
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // show() is a suspend call, so it is launched in the shared scope.
        OutlinedButton(onClick = { scope.launch { state.show() } }) {
            Text(stringResource(R.string.kid_section_photo))
        }
        KidTextField(draft.fullName, R.string.kid_section_full_name) {
            viewModel.onEvent(KidsNewEvent.KidChanged(draft.copy(fullName = it)))
        }
        KidTextField(draft.nickname, R.string.kid_section_nickname) {
            viewModel.onEvent(KidsNewEvent.KidChanged(draft.copy(nickname = it)))
        }
        KidTextField(draft.birthday, R.string.kid_section_birthday) {
            viewModel.onEvent(KidsNewEvent.KidChanged(draft.copy(birthday = it)))
        }
    }
}

@Composable
fun KidAdditionalDataPage(viewModel: KidsNewViewModel) {
    val draft = viewModel.uiState.value.draft
    // The only field on this page, so it is not wrapped in a Column.
    KidTextField(draft.observations, R.string.kid_section_observations) {
        viewModel.onEvent(KidsNewEvent.KidChanged(draft.copy(observations = it)))
    }
}

@Composable
private fun KidTextField(value: String?, @StringRes label: Int, onValueChange: (String) -> Unit) {
    // A null value shows as an empty field. Once the user types, the draft holds a non-null
    // string.
    OutlinedTextField(
        value = value.orEmpty(),
        onValueChange = onValueChange,
        label = { Text(stringResource(label)) },
        modifier = Modifier.fillMaxWidth(),
    )
}
