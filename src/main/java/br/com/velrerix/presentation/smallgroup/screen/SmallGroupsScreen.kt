/*
 * Draws three sections: groups available to join, requests waiting for approval, and groups the
 * user is in. Each section's own state flow chooses between loading, empty, list and error. The
 * group lists come from the view model's uiState. Taps become SmallGroupsEvent values sent to
 * onEvent, and the feedback executor receives the latest join and leave events.
 */
package br.com.velrerix.presentation.smallgroup.screen

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.domain.model.smallgroup.SmallGroup
import br.com.velrerix.presentation.smallgroup.screen.components.ICPendingSmallGroupsSection
import br.com.velrerix.presentation.smallgroup.screen.components.ICSmallGroupsFeedbackExecutor
import br.com.velrerix.presentation.smallgroup.screen.components.SmallGroupCard
import br.com.velrerix.presentation.smallgroup.screen.components.pagingState
import br.com.velrerix.presentation.smallgroup.ui.GroupState
import br.com.velrerix.uids.widgets.list.ICPagedLazyColumn
import kotlinx.coroutines.flow.StateFlow
import session.UserSession
import smallgroups.SmallGroupsEvent
import stateviews.ICEmptyState
import stateviews.ICErrorState
import stateviews.ICLoadingIndicator
import uistate.CellIndicationUiState

/**
 * The groups the user can join, the requests waiting for approval and the groups the user is in,
 * each a paged list; tapping a group joins it or leaves it.
 */
@Composable
fun SmallGroupsScreen(viewModel: SmallGroupsViewModel) {
    val state = viewModel.uiState.value
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            Text(stringResource(R.string.small_groups_title), style = MaterialTheme.typography.h5)
            Title(R.string.small_groups_title_available)
            // Available items are already SmallGroup, so the mapper returns them as they are.
            SmallGroupsSection(viewModel.availableState, state.availableGroups, { it }, GroupState.AVAILABLE,
                R.string.small_groups_msg_available_groups_empty, viewModel::loadMoreAvailableGroups) {
                // The join request carries the user's resource URI and the group's. Either becomes
                // an empty string when it is missing.
                val basicUserResourceUri = UserSession.getInstance().person?.resourceUri.orEmpty()
                viewModel.onEvent(SmallGroupsEvent.Associate(basicUserResourceUri, it.resourceUri.orEmpty()))
            }
            Title(R.string.small_groups_title_pending)
            // Like the list sections, it takes weight 1f, so the sections showing lists share the
            // column's free height.
            ICPendingSmallGroupsSection(Modifier.weight(1f), viewModel.pendingState, state, viewModel::onEvent,
                viewModel::loadMorePendingGroups)
            Title(R.string.small_groups_title_approved)
            // Approved items wrap their group. A tap sends the whole item in GroupClicked.
            SmallGroupsSection(viewModel.approvedState, state.approvedGroups, { it.smallGroup }, GroupState.APPROVED,
                R.string.small_groups_msg_approved_groups_empty, viewModel::loadMoreApprovedGroups) {
                viewModel.onEvent(SmallGroupsEvent.GroupClicked(it))
            }
        }
        // Both event flows are collected here, and only their latest values are passed on.
        ICSmallGroupsFeedbackExecutor(
            viewModel.associateEvents.collectAsState().value,
            viewModel.disassociateEvents.collectAsState().value,
        )
    }
}

/**
 * The heading above each section.
 */
@Composable
private fun Title(@StringRes text: Int) {
    Text(stringResource(text), Modifier.padding(top = 16.dp, bottom = 4.dp), style = MaterialTheme.typography.h6)
}

/** One list of the screen, drawn the way ICPendingSmallGroupsSection draws the pending one. */
@Composable
private fun <T> ColumnScope.SmallGroupsSection(
    listState: StateFlow<CellIndicationUiState<*>>,
    groups: List<T>,
    smallGroup: (T) -> SmallGroup,
    groupState: GroupState,
    @StringRes emptyMessage: Int,
    loadMore: () -> Unit,
    onClick: (T) -> Unit,
) {
    // The list is drawn only on Success, and an empty groups list then shows the empty message
    // instead. Idle draws nothing.
    when (val value = listState.collectAsState().value) {
        is CellIndicationUiState.Loading -> ICLoadingIndicator()
        is CellIndicationUiState.Success ->
            if (groups.isEmpty()) {
                ICEmptyState(messageTitle = stringResource(emptyMessage))
            } else {
                // loadMore is handed to the paged column together with paging state taken from the
                // Success value.
                ICPagedLazyColumn(Modifier.weight(1f), value.pagingState, loadMore) {
                    // Keys are group ids, and Compose requires them to be unique, so one group may
                    // appear only once per list.
                    items(groups, key = { smallGroup(it).id }) { item ->
                        val group = smallGroup(item)
                        // A null or empty description is replaced by a placeholder text. A
                        // description of only blanks is shown as it is.
                        SmallGroupCard(
                            name = group.name,
                            description = group.description.orEmpty()
                                .ifEmpty { stringResource(R.string.small_groups_msg_tag_description_empty) },
                            onClick = { onClick(item) },
                            state = groupState,
                        )
                    }
                }
            }

        is CellIndicationUiState.Error -> ICErrorState(messageDescription = {})
        is CellIndicationUiState.Idle -> Unit
    }
}
