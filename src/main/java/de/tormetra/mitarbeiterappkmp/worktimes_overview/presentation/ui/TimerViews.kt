/*
 * Draws the worktime timer interface: a status card, a clock-in/clock-out floating button and a
 * wheel time picker dialog for choosing when a session ends. TimerCard uses only the two plain
 * values passed to it. The button and dialog read WorktimesUiState and report user input solely
 * through viewModel.onAction, so state changes happen in the view model and return through the
 * next uiState. A button click sends TimerButtonClicked. The dialog is shown while
 * isTimerDialogVisible is true and answers with either EndWorkTime carrying the chosen time or
 * DismissTimerDialog.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.outlined.Stop
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state.formatTime
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state.WorktimesUiState
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.viewmodel.WorktimesScreenAction
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.viewmodel.WorktimesViewModel

import kotlin.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import network.chaintech.kmp_date_time_picker.ui.timepicker.WheelTimePickerView
import network.chaintech.kmp_date_time_picker.utils.DateTimePickerView
import network.chaintech.kmp_date_time_picker.utils.now

/**
 * Timer card showing current work session time and status
 */
@Composable
fun TimerCard(
    currentSeconds: Int,
    isActive: Boolean
) {
    // The shadow and the card use the same 16dp corner shape so the shadow follows the card's
    // outline. The container colour switches between primaryContainer and surfaceVariant depending
    // on isActive.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(
                elevation = 8.dp,
                shape = RoundedCornerShape(16.dp)
            ),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (isActive)
                MaterialTheme.colorScheme.primaryContainer
            else
                MaterialTheme.colorScheme.surfaceVariant
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The Text beside this icon already states the status, so the icon has a null
                // contentDescription and accessibility services skip it.
                Icon(
                    imageVector = if (isActive) Icons.Filled.PlayArrow else Icons.Filled.Pause,
                    contentDescription = null,
                    tint = if (isActive)
                        MaterialTheme.colorScheme.primary
                    else
                        MaterialTheme.colorScheme.onSurfaceVariant
                )
                Text(
                    text = if (isActive) "Eingestempelt" else "Nicht eingestempelt",
                    color = if (isActive)
                        MaterialTheme.colorScheme.onPrimaryContainer
                    else
                        MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
            }

            // Elapsed time is shown only while clocked in. When inactive, the card shows just the
            // status row and currentSeconds is not used.
            if (isActive) {
                Text(
                    text = "Seit: ${formatTime(currentSeconds)}",
                    color = if (isActive)
                        MaterialTheme.colorScheme.primary
                    else
                        MaterialTheme.colorScheme.onSurfaceVariant,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineLarge
                )
            }
        }
    }
}

/**
 * Extended FAB for starting/stopping timer
 */
@Composable
fun TimerToggleButton(
    uiState: WorktimesUiState,
    viewModel: WorktimesViewModel
) {
    // Every colour here depends on isTimerActive. An active timer gets error colours for the
    // clock-out action, and an inactive one gets primary colours for clock-in.
    ExtendedFloatingActionButton(
        text = {
            Text(
                text = if (uiState.isAddWorktimeLoading) {
                    // While an add-worktime request is pending, the label switches to the
                    // progressive wording for the direction under way, and the icon slot shows a
                    // spinner instead.
                    if (uiState.isTimerActive) "Stempelt aus..." else "Stempelt ein..."
                } else {
                    if (uiState.isTimerActive) "Ausstempeln" else "Einstempeln"
                },
                color = if (uiState.isTimerActive)
                    MaterialTheme.colorScheme.onError
                else
                    MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelLarge
            )
        },
        icon = {
            if (uiState.isAddWorktimeLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = if (uiState.isTimerActive)
                        MaterialTheme.colorScheme.onError
                    else
                        MaterialTheme.colorScheme.onPrimary,
                    strokeWidth = 2.dp
                )
            } else {
                Icon(
                    imageVector = if (uiState.isTimerActive) Icons.Outlined.Stop else Icons.Filled.PlayArrow,
                    contentDescription = if (uiState.isTimerActive) "Ausstempeln" else "Einstempeln",
                    tint = if (uiState.isTimerActive)
                        MaterialTheme.colorScheme.onError
                    else
                        MaterialTheme.colorScheme.onPrimary
                )
            }
        },
        onClick = {
            if (!uiState.isLoading) {
                // Clicks are dropped while uiState.isLoading is true, and the same flag dims the
                // button to 60% alpha. The label and spinner follow isAddWorktimeLoading instead,
                // so the two flags act independently here.
                viewModel.onAction(WorktimesScreenAction.TimerButtonClicked)
            }
        },
        modifier = Modifier.alpha(if (uiState.isLoading) 0.6f else 1.0f),
        expanded = true,
        containerColor = if (uiState.isTimerActive)
            MaterialTheme.colorScheme.error
        else
            MaterialTheme.colorScheme.primary,
        contentColor = if (uiState.isTimerActive)
            MaterialTheme.colorScheme.onError
        else
            MaterialTheme.colorScheme.onPrimary
    )
}

/**
 * Timer dialog for selecting time
 */
@Composable
fun TimerDialog(
    uiState: WorktimesUiState,
    viewModel: WorktimesViewModel
) {
    // Once the user confirms, the picker's selected LocalTime is forwarded as EndWorkTime.
    // Dismissing it sends DismissTimerDialog. maxTime is read again from the current time on each
    // recomposition, so a future end time cannot be picked. The minimum is the only value this
    // composable remembers.
    WheelTimePickerView(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 22.dp, bottom = 26.dp),
        showTimePicker = uiState.isTimerDialogVisible,
        title = "Zeit wählen",
        doneLabel = "Ausstempeln",
        titleStyle = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        ),
        doneLabelStyle = TextStyle(
            color = MaterialTheme.colorScheme.primary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        ),
        // Earliest selectable time is the moment the running timer was started
        minTime = remember(uiState.currentTimerSeconds) {
            // This block runs again whenever currentTimerSeconds changes, because it is the
            // remember key. It uses the clock at that moment, so the minimum stays anchored to the
            // session start as the seconds increase.
            val now = Clock.System.now()
            val duration = uiState.currentTimerSeconds.toDuration(DurationUnit.SECONDS)
            // The session start is the current time minus the elapsed seconds. For example, at
            // 14:30:00 with 5400 seconds, the start is 13:00:00 on the same date, so minTime
            // becomes 13:00.
            val startTime = now.minus(duration)
            // Only the local time of day is kept; a session started before midnight ends today, so
            // its minimum is midnight.
            val startLocalDateTime = startTime.toLocalDateTime(TimeZone.currentSystemDefault())
            // The date comparison uses the system default time zone, the same zone used for the
            // start, so both dates fall on one calendar.
            val today = now.toLocalDateTime(TimeZone.currentSystemDefault()).date
            // For example, at 00:30 with 3600 elapsed seconds, the start is 23:30 on the previous
            // date. That date is earlier than today, so the minimum falls back to 00:00 and not to
            // 23:30, which would lie after maxTime.
            if (startLocalDateTime.date < today) LocalTime(0, 0) else startLocalDateTime.time
        },
        maxTime = LocalTime.now(),
        height = 180.dp,
        rowCount = 5,
        shape = RoundedCornerShape(18.dp),
        dateTimePickerView = DateTimePickerView.DIALOG_VIEW,
        dragHandle = {},
        onDoneClick = {
            viewModel.onAction(WorktimesScreenAction.EndWorkTime(it))
        },
        onDismiss = {
            viewModel.onAction(WorktimesScreenAction.DismissTimerDialog)
        }
    )
}
