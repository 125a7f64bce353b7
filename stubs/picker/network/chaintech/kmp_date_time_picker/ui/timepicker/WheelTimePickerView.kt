// Stand-in for the time picker library network.chaintech:kmp-date-time-picker, which no
// registry here serves: a plain dialog in place of its wheels, with the parameters TimerDialog
// passes. Named in README.md.
package network.chaintech.kmp_date_time_picker.ui.timepicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import kotlinx.datetime.LocalTime
import network.chaintech.kmp_date_time_picker.utils.DateTimePickerView

/**
 * Shown only while showTimePicker: the title, the chosen hour and minute with buttons that move
 * them, kept between minTime and maxTime and starting at maxTime, and the done label, which hands
 * the chosen time to onDoneClick. Dismissing the dialog calls onDismiss. rowCount and
 * dateTimePickerView (always a dialog here) are accepted and not used.
 */
@Composable
fun WheelTimePickerView(
    modifier: Modifier = Modifier,
    showTimePicker: Boolean,
    title: String,
    doneLabel: String,
    titleStyle: TextStyle,
    doneLabelStyle: TextStyle,
    minTime: LocalTime,
    maxTime: LocalTime,
    height: Dp,
    rowCount: Int,
    shape: Shape,
    dateTimePickerView: DateTimePickerView,
    dragHandle: @Composable () -> Unit,
    onDoneClick: (LocalTime) -> Unit,
    onDismiss: () -> Unit,
) {
    if (!showTimePicker) return
    val first = minTime.hour * 60 + minTime.minute
    val last = maxTime.hour * 60 + maxTime.minute
    var chosen by remember { mutableIntStateOf(last) }
    fun move(minutes: Int) {
        chosen = maxOf(first, minOf(last, chosen + minutes))
    }

    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = shape, modifier = modifier.heightIn(min = height)) {
            Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                dragHandle()
                Text(text = title, style = titleStyle)
                Text(
                    text = "${(chosen / 60).toString().padStart(2, '0')}:${(chosen % 60).toString().padStart(2, '0')}",
                    style = MaterialTheme.typography.displaySmall
                )
                Row {
                    TextButton(onClick = { move(-60) }) { Text("- Std.") }
                    TextButton(onClick = { move(60) }) { Text("+ Std.") }
                    TextButton(onClick = { move(-1) }) { Text("- Min.") }
                    TextButton(onClick = { move(1) }) { Text("+ Min.") }
                }
                TextButton(onClick = { onDoneClick(LocalTime(chosen / 60, chosen % 60)) }) {
                    Text(text = doneLabel, style = doneLabelStyle)
                }
            }
        }
    }
}
