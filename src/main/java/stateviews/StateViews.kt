package stateviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import br.com.velrerix.R

/** A spinner in place of content that is loading. */
@Composable
fun ICLoadingIndicator() {
    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator()
    }
}

/** Shown in place of a list that has no items. */
@Composable
fun ICEmptyState(messageTitle: String) {
    Text(messageTitle, Modifier.fillMaxWidth().padding(16.dp), textAlign = TextAlign.Center)
}

/** Shown in place of content that could not be loaded; messageDescription goes under the title. */
@Composable
fun ICErrorState(
    messageTitle: String = stringResource(R.string.state_error_title),
    messageDescription: @Composable () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(messageTitle, color = MaterialTheme.colors.error, textAlign = TextAlign.Center)
        messageDescription()
    }
}
