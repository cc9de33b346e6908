package br.com.velrerix.presentation.smallgroup.screen.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.velrerix.presentation.smallgroup.ui.GroupState
import uistate.CellIndicationUiState

/** A group's name and description; tapping the card does what its state's action says. */
@Composable
internal fun SmallGroupCard(
    name: String,
    description: String,
    onClick: () -> Unit,
    state: GroupState,
) {
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable(onClick = onClick)) {
        Column(Modifier.padding(12.dp)) {
            Text(name, fontWeight = FontWeight.Bold)
            Text(description)
            Text(stringResource(state.action), color = MaterialTheme.colors.primary)
        }
    }
}

/** The scroll position of the paged list that shows a list's state, kept across recompositions. */
internal val CellIndicationUiState<*>.pagingState: LazyListState
    @Composable get() = rememberLazyListState()
