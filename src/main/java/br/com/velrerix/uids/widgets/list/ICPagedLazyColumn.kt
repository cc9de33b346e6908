package br.com.velrerix.uids.widgets.list

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

/**
 * A LazyColumn that calls loadMore once each time its last item comes into view, so the next page
 * is asked for as the user reaches the end.
 */
@Composable
fun ICPagedLazyColumn(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    loadMore: () -> Unit,
    itemsIndexed: LazyListScope.() -> Unit,
) {
    val currentLoadMore by rememberUpdatedState(loadMore)
    LaunchedEffect(state) {
        // The item count whose last item is in view, so a list that grew may ask again.
        snapshotFlow { state.layoutInfo.run { totalItemsCount.takeIf { visibleItemsInfo.lastOrNull()?.index == it - 1 } } }
            .filterNotNull()
            .distinctUntilChanged()
            .collect { currentLoadMore() }
    }
    LazyColumn(modifier = modifier, state = state, content = itemsIndexed)
}
