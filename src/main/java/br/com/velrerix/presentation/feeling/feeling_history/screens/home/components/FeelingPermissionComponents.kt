/*
 * Renders the body of the feeling-permission screen from a CellIndicationUiState. A Success state
 * becomes a card with the current FeelingSettings, the next sending date and the creation time.
 * Every other state becomes an error message whose retry button calls the view model. Data goes
 * from FeelingHistoryContent through ProcessedFeelingCard and ScrollableProcessedContent into
 * ProcessedSuccessContent, which builds the rows top to bottom. The next date comes from the view
 * model, while every other value comes from the settings carried by the Success state.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import buttons.ActionButton
import br.com.velrerix.DrawableResources
import br.com.velrerix.PluralRes
import br.com.velrerix.StringRes
import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel
import uistate.CellIndicationUiState
import icons.IconWithText
import dates.DateUtils
import labels.LabeledValue
import model.FeelingSettings
import java.util.Date

/**
 * Displays a message with a button.
 *
 * @param text The main message to display.
 * @param buttonText The text for the button.
 * @param action The action to perform when the button is clicked.
 */
@Composable
fun MessageWithButton(
    text: String,
    buttonText: String,
    action: () -> Unit,
) {
    // Background is applied after padding, so the surface colour fills only the area above the
    // 16dp bottom gap, not the gap itself.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = 16.dp)
            .background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = text, modifier = Modifier.padding(bottom = 12.dp))
        ActionButton(buttonText, action, MaterialTheme.colors.primary)
    }
}

/**
 * Shows the processed feeling configuration, or an error message with a retry button when it isn't available.
 */
@Composable
fun FeelingHistoryContent(
    feelingConfigurationUI: CellIndicationUiState<FeelingSettings>,
    viewModel: FeelingHistoryViewModel,
) {
    // Only Success reaches the card; any other subtype of the state, whatever it is, falls to the
    // error branch.
    if (feelingConfigurationUI is CellIndicationUiState.Success) {
        // Asked again on each recomposition of this branch; a null result is allowed and handled
        // by SendingDeadlineText.
        val nextFeelingDate = viewModel.getNextFeelingDate()
        // createdAt must be non-null in a Success state, because the !! assertion throws before
        // Date can be built.
        ProcessedFeelingCard(
            processed = feelingConfigurationUI,
            nextFeelingDate = nextFeelingDate,
            date = Date(feelingConfigurationUI.data.createdAt!!),
        )
    } else {
        MessageWithButton(
            text = stringResource(StringRes.feeling_permission_error),
            buttonText = stringResource(StringRes.label_try_again),
            action = { viewModel.retry() },
        )
    }
}

@Composable
fun ProcessedFeelingCard(
    processed: CellIndicationUiState.Success<FeelingSettings>,
    nextFeelingDate: Date?,
    date: Date,
) {
    Card(
        modifier = Modifier.padding(horizontal = 16.dp),
        shape = MaterialTheme.shapes.medium,
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        // Kept in the card so the scroll position is remembered across recompositions while the
        // card stays on screen.
        val scrollState = rememberScrollState()
        ScrollableProcessedContent(scrollState, processed, nextFeelingDate, date)
    }
}

@Composable
fun ScrollableProcessedContent(
    scrollState: ScrollState,
    processed: CellIndicationUiState.Success<FeelingSettings>,
    nextFeelingDate: Date?,
    date: Date,
) {
    // Scroll comes before padding, so the 16dp padding is part of the scrolled content and moves
    // with it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(scrollState)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ProcessedSuccessContent(processed, nextFeelingDate, date)
    }
}

@Composable
fun ProcessedSuccessContent(
    processed: CellIndicationUiState.Success<FeelingSettings>,
    nextFeelingDate: Date?,
    date: Date,
) {
    IconWithText(
        icon = DrawableResources.ic_success,
        size = 24.dp,
        text = stringResource(StringRes.feeling_permission_updated_data),
        textSize = 18.sp,
    )
    // The settings rows come after the success header, followed by the deadline and then the
    // creation stamp.
    ConfigurationSettings(processed.data)
    SendingDeadlineText(nextFeelingDate)
    CreatedAtText(date)
}

@Composable
fun CreatedAtText(date: Date) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
    ) {
        // One resource formats the date and the time as two arguments, and the End arrangement
        // pushes it to the right edge.
        Text(
            text = stringResource(
                StringRes.feeling_notification_created_at,
                DateUtils.formatDate(date),
                DateUtils.formatTime(date),
            ),
            fontWeight = FontWeight.Bold,
        )
    }
}

@Composable
fun SendingDeadlineText(date: Date?) {
    // A null date shows the no-next-date string in place of a formatted date.
    LabeledValue(
        stringResource(StringRes.feeling_permission_feeling_sending_deadline),
        date?.let { DateUtils.formatDate(it) } ?: stringResource(StringRes.feeling_permission_no_next_date),
    )
}

/**
 * title, enabledText and disabledText are string resource ids; enabled picks which of the last two
 * is shown.
 */
@Composable
fun SettingsToggleRow(
    title: Int,
    enabled: Boolean,
    enabledText: Int,
    disabledText: Int,
) {
    LabeledValue(
        stringResource(title),
        if (enabled) stringResource(enabledText) else stringResource(disabledText),
    )
}

@Composable
fun FormattedSettingText(
    textRes: Int,
    formatRes: Int,
    arg: Int,
) {
    // arg is passed twice, once as the quantity that selects the plural form and once as the
    // format argument, so 1 gives the singular text with 1 and 3 gives the plural text with 3.
    LabeledValue(
        stringResource(textRes),
        pluralStringResource(formatRes, arg, arg),
    )
}

@Composable
fun ConfigurationSettings(
    feelingConfiguration: FeelingSettings,
) {
    // A null notificationSendingEnabled is shown as disabled rather than failing.
    SettingsToggleRow(
        StringRes.feeling_permission_notification_sending,
        feelingConfiguration.notificationSendingEnabled ?: false,
        StringRes.feeling_permission_enabled,
        StringRes.feeling_permission_disabled,
    )
    // The three numeric settings must be non-null, since each is asserted with !! before toInt()
    // turns it into the plural count.
    FormattedSettingText(
        StringRes.feeling_permission_intervention_notification_frequency,
        PluralRes.feeling_permission_days,
        feelingConfiguration.interventionNotificationFrequency!!.toInt(),
    )
    FormattedSettingText(
        StringRes.feeling_permission_blacklist_after,
        PluralRes.feeling_permission_notification,
        feelingConfiguration.blacklistAfter!!.toInt(),
    )
    FormattedSettingText(
        StringRes.feeling_permission_recovery_message_after,
        PluralRes.feeling_permission_days,
        feelingConfiguration.recoveryMessageAfter!!.toInt(),
    )
}
