/*
 * Provides the two controls that follow the page index kept in KidsNewViewModel: a step indicator
 * and a back/forward button row. goTo is the only way ButtonContainer changes page. It records the
 * page in the view model and then scrolls the pager, which keeps the indicator and the visible
 * page in step. On the last page the forward button sends Save instead of moving on.
 */
package br.com.velrerix.presentation.kids.screens.new_.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.com.velrerix.R
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import kidsnew.KidsNewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One bar a page, those up to currentPage filled, and "step n of pageCount".
 */
@Composable
fun StepIndicator(pageCount: Int, currentPage: Int) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            // With pageCount 2, page 0 fills the first bar and greys the second, and page 1 fills
            // both bars.
            repeat(pageCount) { page ->
                val color = if (page <= currentPage) MaterialTheme.colors.primary else Color.LightGray
                // Weight 1 on every bar splits the row's width equally between them.
                Box(modifier = Modifier.weight(1f).height(4.dp).background(color))
            }
        }
        // The index starts at zero, so it is shifted by one: page 0 reads as step 1 of 2.
        Text(text = stringResource(R.string.kid_form_step, currentPage + 1, pageCount))
    }
}

/**
 * Back (drawn with buttonAlpha, off on the first page) and next, or save on the last page. A page
 * change goes both to the view model and to pagerState.
 */
@Composable
fun ButtonContainer(
    modifier: Modifier,
    viewModel: KidsNewViewModel,
    currentPage: Int,
    buttonAlpha: Float,
    paddingLevel: Dp,
    pagerState: PagerState,
    scope: CoroutineScope,
) {
    // The view model is updated at once. The pager scroll is animated in the scope, so it finishes
    // a moment later.
    val goTo = { page: Int ->
        viewModel.onEvent(KidsNewEvent.PageChanged(page))
        scope.launch { pagerState.animateScrollToPage(page) }
    }
    // Uses the pager's own page count: with 2 pages, page 1 is the last one.
    val lastPage = currentPage == pagerState.pageCount - 1
    Row(modifier = modifier.padding(top = paddingLevel), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        // Disabled on page 0, so a click can never ask for page -1.
        OutlinedButton(
            onClick = { goTo(currentPage - 1) },
            enabled = currentPage > 0,
            modifier = Modifier.weight(1f).alpha(buttonAlpha),
        ) {
            Text(stringResource(R.string.kid_form_back_button))
        }
        Button(
            onClick = { if (lastPage) viewModel.onEvent(KidsNewEvent.Save) else goTo(currentPage + 1) },
            modifier = Modifier.weight(1f),
        ) {
            // On the last page the label changes to save, matching the click branch above.
            Text(stringResource(if (lastPage) R.string.kid_form_save_button else R.string.kid_form_next_button))
        }
    }
}
