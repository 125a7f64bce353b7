/*
 * Drives clocking in and out for Ben through the UI against the local test server, with the
 * default zone shifted so that it is about noon. openRecordAndLogIn puts an open record on the
 * server, logs in and opens the end-time picker; two tests start from there. Each test checks the
 * screen's texts and also reads the server's stored records to confirm what the app actually sent.
 */
package de.tormetra.mitarbeiterappkmp

import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.espresso.Espresso
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** Ben has no records in the data file; it is about noon in the zone of these tests. */
@Config(qualifiers = "w400dp-h1400dp")
class ClockTest : AppTest() {
    @Before
    fun noon() = useZoneWhereItIsNoon()

    /**
     * Read on every access, because useZoneWhereTheHourIs changes the default zone during a test.
     */
    private val zone get() = ZoneId.systemDefault()
    private val todayTitle get() = LocalDate.now(zone).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    /**
     * LocalTime.toString gives HH:mm, or HH:mm:ss when there are seconds, so the first five
     * characters are always HH:mm; for example 10:30:15 becomes 10:30.
     */
    private fun hhmm(instant: Instant) = instant.atZone(zone).toLocalTime().toString().take(5)

    /** Opens a record for Ben 90 minutes ago, on the minute, and logs him in. */
    private fun openRecordAndLogIn(): Instant {
        // Truncating to the minute makes end times picked in whole minutes compare exactly with
        // the start.
        val start = Instant.now().minus(90, ChronoUnit.MINUTES).truncatedTo(ChronoUnit.MINUTES)
        server.startWork("2", start)
        startApp()
        logIn("ben", "sicher")
        waitForText("Eingestempelt")
        // The elapsed time is 90 minutes plus the seconds cut off by truncation, so it reads 01:30
        // or 01:31. The substring "01:3" matches both.
        compose.onNodeWithText("Seit: 01:3", substring = true).assertExists()
        // The clock button ignores taps while the refresh indicator shows, so the tap has to wait
        // for it.
        waitUntilLoaded()
        compose.onNodeWithContentDescription("Ausstempeln").performClick()
        waitForText("Zeit wählen")
        return start
    }

    @Test
    fun clockInStartsTheTimerOnce() {
        startApp()
        logIn("ben", "sicher")
        waitForText("Nicht eingestempelt")
        waitUntilLoaded()

        // Holding the server's lock keeps the first start in flight while the second press comes.
        synchronized(server) {
            // Two clicks 100 ms apart in event time. The second arrives while the first start is
            // still blocked by the held lock, and the busy text must appear before the lock is
            // released.
            compose.onNodeWithContentDescription("Einstempeln").performTouchInput { click(); advanceEventTime(100); click() }
            waitForText("Bitte warten, Aktion wird ausgeführt...")
        }
        waitForText("Eingestempelt")
        compose.onNodeWithText("Seit: 00:00:00").assertExists()
        // Advances Robolectric's main looper by three seconds, so the timer moves from 00:00:00 to
        // 00:00:03 without any real waiting.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        waitForText("Seit: 00:00:03")
        compose.onNodeWithContentDescription("Ausstempeln").assertExists()

        // Exactly one record, still open, proves the double press started work only once.
        val records = server.records("2", null)
        assertEquals(1, records.size)
        assertNull(records[0].end)
        compose.onNodeWithText(todayTitle, substring = true).assertExists()
        // An open record shows its start and an empty end, which leaves two spaces before "Uhr".
        compose.onNodeWithText("${hhmm(records[0].start)} -  Uhr").assertExists()
    }

    @Test
    fun clockOutAtAChosenEarlierTime() {
        val start = openRecordAndLogIn()
        // The test does not compute the picked time; after the tap it reads the HH:MM text the
        // dialog shows.
        compose.onNodeWithText("- Std.").performClick()
        // Collects the first text of every node inside the dialog and keeps the first one that is
        // exactly two digits, a colon and two digits.
        val chosen = compose.onAllNodes(hasAnyAncestor(isDialog())).fetchSemanticsNodes()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text }
            .first { Regex("\\d\\d:\\d\\d").matches(it) }
        compose.onNode(hasText("Ausstempeln") and hasAnyAncestor(isDialog())).performClick()
        waitForText("Nicht eingestempelt")

        // The expected end is the chosen time on today's date in the test zone. Example: 95
        // minutes between start and end gives 01:35:00.
        val end = LocalDate.now(zone).atTime(LocalTime.parse(chosen)).atZone(zone).toInstant()
        assertEquals(end, server.records("2", null).single().end)
        val minutes = Duration.between(start, end).toMinutes()
        val duration = "%02d:%02d:00".format(minutes / 60, minutes % 60)
        // The first node is the entry card and the second is the day header. Both must show the
        // same sum, because this is Ben's only record.
        compose.onNode(hasAnyChild(hasText("${hhmm(start)} - $chosen Uhr")) and hasAnyChild(hasAnyChild(hasText("$duration Std.")))).assertExists()
        compose.onNode(hasAnyChild(hasText(todayTitle, substring = true)) and hasAnyChild(hasText("$duration Std."))).assertExists()
    }

    @Test
    fun clockOutAfterMidnightOfARecordStartedBefore() {
        val start = Instant.now().minus(90, ChronoUnit.MINUTES)
        server.startWork("2", start)
        startApp()
        logIn("ben", "sicher")
        waitForText("Eingestempelt")
        waitUntilLoaded()
        // The app stays open past midnight: now it is a little after 00:00 where it was noon.
        useZoneWhereTheHourIs(0)
        // Advances the main looper by one second before the tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        compose.onNodeWithContentDescription("Ausstempeln").performClick()
        waitForText("Zeit wählen")
        // One tap on "- Min." changes the picked time; the check below only needs the end to fall
        // between start and now.
        compose.onNodeWithText("- Min.").performClick()
        compose.onNode(hasText("Ausstempeln") and hasAnyAncestor(isDialog())).performClick()
        waitForText("Nicht eingestempelt")
        val end = server.records("2", null).single().end!!
        // The message prints the stored end if the check fails.
        assertTrue("$end", end > start && end <= Instant.now())
    }

    @Test
    fun dismissingThePickerLeavesTheRecordOpen() {
        openRecordAndLogIn()
        // Back dismisses the picker, so no end time may be sent and the record stays open on the
        // server.
        Espresso.pressBack()
        compose.waitForIdle()
        compose.onNodeWithText("Zeit wählen").assertDoesNotExist()
        compose.onNodeWithText("Eingestempelt").assertExists()
        assertNull(server.records("2", null).single().end)
    }
}
