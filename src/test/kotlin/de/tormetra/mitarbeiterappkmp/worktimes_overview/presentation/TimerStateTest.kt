/*
 * Tests that TimerState runs a seconds counter for a record that starts today and has no end, and
 * that it stays at zero otherwise. Before each test, useZoneWhereItIsNoon sets the zone; the tests
 * rely on two hours and one hour before now being on today's local date, and on 24 hours before
 * now not being. The counter runs in a TestScope, whose virtual clock is moved forward by hand to
 * see it tick. formatTime is checked for hours above 24.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation

import de.tormetra.mitarbeiterappkmp.useZoneWhereItIsNoon
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model.Worktime
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state.TimerState
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state.formatTime
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Instant
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.advanceTimeBy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class TimerStateTest {
    /**
     * Coroutines started in this TestScope advance only on virtual time.
     */
    private val scope = TestScope()

    @Before
    fun noon() = useZoneWhereItIsNoon()

    private fun worktime(start: Instant, end: Instant?) = Worktime("1", start, null, start, end, "", "Arbeitszeit")

    @Test
    fun todaysOpenRecordRunsTheTimerFromItsStart() {
        // Going two hours back keeps the start on today's date in the chosen zone.
        val start = Clock.System.now() - 2.hours
        // Yesterday's closed record comes first in the list, but today's open record is the one
        // the timer picks up.
        val timer = TimerState(listOf(worktime(start - 24.hours, start - 23.hours), worktime(start, null)), scope)
        assertTrue(timer.isTimerActive.value)
        // startTime holds the open record's start in the Instant.toString() form.
        assertEquals(start.toString(), timer.startTime.value)
        val seconds = timer.timeInSeconds.intValue
        // Real time passes between now() above and construction, so up to two extra seconds beyond
        // 2 h = 7200 s are allowed.
        assertTrue("$seconds", seconds in 7200..7202)
        // 3001 ms of virtual time, after which the test expects the counter to have risen by
        // exactly 3.
        scope.advanceTimeBy(3_001)
        assertEquals(seconds + 3, timer.timeInSeconds.intValue)
        // Cancelling the scope stops the ticking coroutine left in it.
        scope.cancel()
    }

    @Test
    fun aClosedOrEarlierRecordLeavesTheTimerStopped() {
        val now = Clock.System.now()
        // Ended an hour ago, so the timer is not running, the count is zero and there is no start
        // time.
        val closed = TimerState(listOf(worktime(now - 2.hours, now - 1.hours)), scope)
        assertFalse(closed.isTimerActive.value)
        assertEquals(0, closed.timeInSeconds.intValue)
        assertNull(closed.startTime.value)
        // Open, but it started 24 hours ago on an earlier date, so the timer stays stopped.
        val yesterday = TimerState(listOf(worktime(now - 24.hours, null)), scope)
        assertFalse(yesterday.isTimerActive.value)
        assertEquals(0, yesterday.timeInSeconds.intValue)
    }

    @Test
    fun formatTimeDoesNotWrapHours() {
        assertEquals("00:00:05", formatTime(5))
        // 90061 = 25 * 3600 + 60 + 1, so the hours are shown as 25, not wrapped to 01.
        assertEquals("25:01:01", formatTime(90061))
    }
}
