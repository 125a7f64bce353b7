/*
 * Checks the date and time helpers of DateAndTimeUtils against fixed instants, with the JVM
 * default zone set to Europe/Berlin before each test so that local results are predictable. Server
 * strings are read as ISO instants, and weekday, German date, month name and year are taken in
 * that zone, so a late UTC evening can fall on the next local day. Week numbers follow the ISO
 * rule, durations go to HH:MM:SS and back, and German or ISO dates parse to local midnight. The
 * last check uses the real clock.
 */
package de.tormetra.mitarbeiterappkmp.core.domain.util

import de.tormetra.mitarbeiterappkmp.core.domain.util.DateAndTimeUtils as U
import java.util.TimeZone
import kotlin.time.Clock
import kotlin.time.Instant
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toLocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

class DateAndTimeUtilsTest {
    /**
     * Runs before every test; the expected strings below assume Berlin's winter offset of UTC+1.
     */
    @Before
    fun berlin() = TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))

    /**
     * Reduces the week info to a (week, year) pair so that one assertEquals compares both.
     */
    private fun week(iso: String) = U.getWeekInfo(Instant.parse(iso)).let { it.week to it.year }

    @Test
    fun serverTimesAreReadAsInstantsInTheLocalDay() {
        assertEquals(Instant.parse("2026-12-07T07:00:00Z"), U.parseStringToInstant("2026-12-07T07:00:00Z"))
        assertNull(U.parseStringToInstant(null))
        // A dd.MM.yyyy string is not an ISO instant, so this parse gives null instead of throwing.
        assertNull(U.parseStringToInstant("07.12.2026"))
        assertEquals("Montag", U.getWeekdayFromDateString("2026-12-07T07:00:00Z"))
        // 23:30 UTC is already Tuesday in Berlin.
        assertEquals("Dienstag", U.getWeekdayFromDateString("2026-12-07T23:30:00Z"))
        // 23:30 UTC on 07.12 is 00:30 on 08.12 in Berlin, so the local date is written, not the
        // UTC date.
        assertEquals("08.12.2026", U.toGermanDateString(Instant.parse("2026-12-07T23:30:00Z")))
        // 23:30 UTC on 31.12 is 00:30 on 1 January in Berlin, which changes both the month and the
        // year.
        assertEquals("Januar 2027", U.toGermanMonthYear(Instant.parse("2026-12-31T23:30:00Z")))
        assertEquals(2027, U.getYear(Instant.parse("2026-12-31T23:30:00Z")))
    }

    @Test
    fun weeksAtYearEndsBelongToTheYearOfTheirThursday() {
        assertEquals(50 to 2026, week("2026-12-07T12:00:00Z"))
        // Monday 29.12.2025 starts the week whose Thursday is 01.01.2026, so it is week 1 of 2026.
        assertEquals(1 to 2026, week("2025-12-29T12:00:00Z"))
        // Sunday 03.01.2027 ends the week of Thursday 31.12.2026, which is week 53 of 2026.
        assertEquals(53 to 2026, week("2027-01-03T12:00:00Z"))
        assertEquals(53 to 2020, week("2021-01-03T12:00:00Z"))
        // Monday 30.12.2024 is in the week of Thursday 02.01.2025, so it is week 1 of 2025.
        assertEquals(1 to 2025, week("2024-12-30T12:00:00Z"))
    }

    @Test
    fun durationsAreWrittenAndReadBackAsHHMMSS() {
        // A missing end, or a missing start in the next line, gives an empty string rather than
        // zero.
        assertEquals("", U.getDurationFormatted("2026-12-07T07:00:00Z", null))
        assertEquals("", U.getDurationFormatted(null, Instant.parse("2026-12-07T07:00:00Z")))
        // Hours do not wrap at 24: 07:00 to 08:30:05 on the next day is 25 h 30 min 5 s.
        val long = U.getDurationFormatted("2026-12-07T07:00:00Z", "2026-12-08T08:30:05Z")
        assertEquals("25:30:05", long)
        // 25 * 3600 + 30 * 60 + 5 = 91805 seconds.
        assertEquals(91805, U.parseDurationToSeconds(long))
        assertEquals(0, U.parseDurationToSeconds(""))
        // Empty text and a decimal-hour form both read as 0 seconds, so they add nothing to a sum.
        assertEquals(0, U.parseDurationToSeconds("8,5"))
        // 14400 + 15330 + 2670 = 32400 seconds, which is exactly nine hours.
        val sum = listOf("04:00:00", "04:15:30", "00:44:30").sumOf { U.parseDurationToSeconds(it) }
        assertEquals("09:00:00", U.formatSecondsToHHMMSS(sum))
    }

    @Test
    fun datesInBothFormsAndTimesOfToday() {
        // Local midnight of 07.12.2026 in Berlin is 23:00 UTC on the day before.
        val midnight = Instant.parse("2026-12-06T23:00:00Z")
        assertEquals(midnight, U.parseGermanDateToInstant("07.12.2026"))
        assertEquals(midnight, U.parseGermanDateToInstant("2026-12-07"))
        assertNull(U.parseGermanDateToInstant("Montag"))
        // 31 February gives null instead of rolling over into March.
        assertNull(U.parseGermanDateToInstant("31.02.2026"))
        assertEquals("07.12.2026", U.convertISOToGermanDate("2026-12-07"))
        assertEquals("", U.convertISOToGermanDate(""))

        // Uses the system zone and the real clock, so only the date and the set time of day are
        // compared.
        val zone = kotlinx.datetime.TimeZone.currentSystemDefault()
        val local = U.toInstantToday(LocalTime(9, 30)).toLocalDateTime(zone)
        assertEquals(Clock.System.now().toLocalDateTime(zone).date, local.date)
        assertEquals(LocalTime(9, 30), local.time)
    }
}
