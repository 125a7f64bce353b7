package de.tormetra.mitarbeiterappkmp.core.domain.util

import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state.formatTime
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.number
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Date and time helpers; local dates and times are taken in the device's current time zone.
 * Durations are written as HH:MM:SS, hours not wrapped at 24.
 */
object DateAndTimeUtils {
    data class WeekInfo(val week: Int, val year: Int)

    /**
     * Indexed by DayOfWeek.ordinal, Monday being 0, so the list must start with Monday.
     */
    private val weekdays = listOf("Montag", "Dienstag", "Mittwoch", "Donnerstag", "Freitag", "Samstag", "Sonntag")
    /**
     * Indexed by month number minus one.
     */
    private val months = listOf(
        "Januar", "Februar", "März", "April", "Mai", "Juni",
        "Juli", "August", "September", "Oktober", "November", "Dezember"
    )

    private fun localDate(instant: Instant): LocalDate =
        instant.toLocalDateTime(TimeZone.currentSystemDefault()).date

    /**
     * Pads to at least two digits, so 7 gives "07"; longer numbers stay whole.
     */
    private fun Int.twoDigits() = toString().padStart(2, '0')

    /** The server's Time strings are ISO-8601 instants; null for null or unreadable text. */
    fun parseStringToInstant(value: String?): Instant? =
        value?.let { runCatching { Instant.parse(it) }.getOrNull() }

    /**
     * Null when the text isn't an ISO instant; the weekday is that of the local date.
     */
    fun getWeekdayFromDateString(value: String): String? =
        parseStringToInstant(value)?.let { weekdays[localDate(it).dayOfWeek.ordinal] }

    fun getDurationFormatted(start: String, end: String?): String =
        getDurationFormatted(parseStringToInstant(start), parseStringToInstant(end))

    /** "" while either end is missing, else the span as HH:MM:SS. */
    fun getDurationFormatted(start: Instant?, end: Instant?): String {
        if (start == null || end == null) return ""
        return formatSecondsToHHMMSS((end - start).inWholeSeconds.toInt())
    }

    /** The same HH:MM:SS form as the timer card's. */
    fun formatSecondsToHHMMSS(totalSeconds: Int): String = formatTime(totalSeconds)

    /** Reads HH:MM:SS back into seconds; 0 for text of another form. */
    fun parseDurationToSeconds(duration: String): Int {
        // A part that isn't a number returns 0 from the whole function, out of map; "01:30:15"
        // gives 5415.
        val parts = duration.split(":").map { it.toIntOrNull() ?: return 0 }
        // Two or four parts, such as "30:15", also give 0.
        if (parts.size != 3) return 0
        return parts[0] * 3600 + parts[1] * 60 + parts[2]
    }

    /** Today's local date at the given time. */
    fun toInstantToday(time: LocalTime): Instant {
        // Today is taken in the current zone at call time, so after midnight it is already the new
        // day.
        val today = localDate(Clock.System.now())
        return LocalDateTime(today, time).toInstant(TimeZone.currentSystemDefault())
    }

    /** dd.MM.yyyy */
    fun toGermanDateString(instant: Instant): String = germanDate(localDate(instant))

    private fun germanDate(date: LocalDate) =
        "${date.day.twoDigits()}.${date.month.number.twoDigits()}.${date.year}"

    /** ISO week: the week of the Thursday of the date's week, in that Thursday's year. */
    fun getWeekInfo(instant: Instant): WeekInfo {
        val date = localDate(instant)
        // Monday has ordinal 0, so the shift is +3 on Monday and -3 on Sunday; Monday 29.12.2025
        // moves to Thursday 01.01.2026, hence KW 1/2026.
        val thursday = date.plus(DatePeriod(days = 3 - date.dayOfWeek.ordinal))
        // Days 1 to 7 of the year are week 1; 10.12.2026 is day 344, so (343 / 7) + 1 = 50.
        return WeekInfo(week = (thursday.dayOfYear - 1) / 7 + 1, year = thursday.year)
    }

    fun getYear(instant: Instant): Int = localDate(instant).year

    /** For example "Dezember 2026". */
    fun toGermanMonthYear(instant: Instant): String {
        val date = localDate(instant)
        // Month numbers run 1 to 12, hence the minus one.
        return "${months[date.month.number - 1]} ${date.year}"
    }

    /** yyyy-MM-dd to dd.MM.yyyy; other text is returned as it is. */
    fun convertISOToGermanDate(isoDate: String): String =
        runCatching { germanDate(LocalDate.parse(isoDate)) }.getOrDefault(isoDate)

    /** Start of the day given as dd.MM.yyyy or yyyy-MM-dd; null when it can't be read. */
    fun parseGermanDateToInstant(date: String): Instant? {
        val parts = date.split(".")
        val localDate = runCatching {
            // Three dot-separated parts are day, month and year; a non-number or an impossible
            // date such as 31.02.2026 throws and gives null.
            if (parts.size == 3) LocalDate(parts[2].toInt(), parts[1].toInt(), parts[0].toInt())
            else LocalDate.parse(date)
        }.getOrNull() ?: return null
        // The day's first instant in the zone; where a shift skips midnight, this is not 00:00.
        return localDate.atStartOfDayIn(TimeZone.currentSystemDefault())
    }
}
