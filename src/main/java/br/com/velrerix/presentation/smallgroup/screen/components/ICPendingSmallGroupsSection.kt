/*
 * Renders the pending small groups section from a collected paging UI state. It shows a spinner
 * while loading, then on success either a paged list of pending cards or an empty message, and an
 * error view on failure. Rows are built by a LazyListScope extension from smallGroupsUI. Taps on
 * rows and page requests go out through the onEvent and loadMore callbacks.
 */
package br.com.velrerix.presentation.smallgroup.screen.components

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import br.com.velrerix.R
import br.com.velrerix.presentation.smallgroup.ui.GroupState
import br.com.velrerix.uids.widgets.list.ICPagedLazyColumn
import kotlinx.coroutines.flow.StateFlow
import membership.SmallGroupMembership
import smallgroups.SmallGroupsEvent
import smallgroups.SmallGroupsState
import stateviews.ICEmptyState
import stateviews.ICErrorState
import stateviews.ICLoadingIndicator
import uistate.CellIndicationUiState

@Composable
internal fun ICPendingSmallGroupsSection(
    modifier: Modifier = Modifier,
    pendingGroupsState: StateFlow<CellIndicationUiState<*>>,
    smallGroupsUI: SmallGroupsState,
    onEvent: (SmallGroupsEvent) -> Unit,
    loadMore: () -> Unit,
) {
    // Collecting the flow makes this composable recompose each time it emits a new state.
    val pendingGroups = pendingGroupsState.collectAsState().value

    // Idle renders nothing, so the section stays blank until a Loading, Success or Error state
    // arrives.
    when (pendingGroups) {
        is CellIndicationUiState.Loading -> {
            ICLoadingIndicator()
        }

        is CellIndicationUiState.Success -> {
            // Emptiness is judged by smallGroupsUI.pendingGroups, not by the list carried in Success, and
            // the rows below also come from smallGroupsUI.
            if (smallGroupsUI.pendingGroups.isNotEmpty()) {
                // The paging state is read from the flow's current value here, not from the
                // collected pendingGroups local.
                ICPagedLazyColumn(
                    modifier = modifier,
                    state = pendingGroupsState.value.pagingState,
                    loadMore = loadMore,
                    itemsIndexed = {
                        pendingSmallGroupsItems(
                            smallGroupsUI = smallGroupsUI,
                            onEvent = onEvent,
                        )
                    },
                )
            } else {
                ICEmptyState(
                    messageTitle =
                        stringResource(
                            R.string.small_groups_msg_pending_groups_empty,
                        ),
                )
            }
        }

        is CellIndicationUiState.Error -> {
            ICErrorState(messageDescription = {})
        }
        is CellIndicationUiState.Idle -> Unit
    }
}

private fun LazyListScope.pendingSmallGroupsItems(
    smallGroupsUI: SmallGroupsState,
    onEvent: (SmallGroupsEvent) -> Unit,
) {
    val groups = smallGroupsUI.pendingGroups

    // Each row is keyed by the item's id, and Compose requires keys to be unique within a lazy
    // list, so two pending items sharing an id would throw.
    items(
        items = groups,
        key = { smallGroup -> smallGroup.id },
    ) { smallGroup ->
        val title = smallGroup.smallGroup.name
        // Null and empty descriptions both fall back to the placeholder: null becomes "" through
        // orEmpty, then ifEmpty swaps in the placeholder. A blank " " is kept, because ifEmpty
        // only checks length.
        val description =
            smallGroup
                .smallGroup
                .description
                .orEmpty()
                .ifEmpty { stringResource(R.string.small_groups_msg_tag_description_empty) }

        // Every row here is drawn as PENDING. A tap sends the whole membership item, not just its
        // id, inside GroupClicked.
        SmallGroupCard(
            name = title,
            description = description,
            onClick = { onEvent(SmallGroupsEvent.GroupClicked(smallGroup)) },
            state = GroupState.PENDING,
        )
    }
}
