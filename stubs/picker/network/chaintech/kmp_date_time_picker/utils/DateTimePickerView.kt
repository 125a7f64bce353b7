// Stand-in for the time picker library network.chaintech:kmp-date-time-picker, which no
// registry here serves: only what TimerDialog uses. Named in README.md.
package network.chaintech.kmp_date_time_picker.utils

import kotlin.time.Clock
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/** How the picker is shown; the stand-in knows the dialog only. */
enum class DateTimePickerView {
    DIALOG_VIEW
}

/** The current local time of day. */
fun LocalTime.Companion.now(): LocalTime =
    Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).time
