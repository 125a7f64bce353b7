/*
 * Checks the work-times overview against Anna's fixed records: grouping by day, week, month, and
 * year with sums, reloading by pull and by resume, and the error shown when the server is gone.
 * openOverview logs in and waits for the newest day header. assertHeaders checks each header's
 * title and sum, and that the headers run top to bottom in the given order. assertEntry finds one
 * card by its texts.
 */
package de.tormetra.mitarbeiterappkmp

import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.lifecycle.Lifecycle
import java.time.Instant
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** Anna's records in stubs/server/standin-data.txt, shown in Europe/Berlin on a tall screen. */
@Config(qualifiers = "w400dp-h1400dp")
class WorktimesOverviewTest : AppTest() {
    private fun openOverview() {
        startApp()
        logIn("anna", "geheim")
        waitForText("Montag 07.12.2026")
    }

    /** A group's header: its title and its sum side by side. */
    private fun assertHeaders(vararg titleAndSum: Pair<String, String>) {
        titleAndSum.forEach { (title, sum) ->
            compose.onNode(hasAnyChild(hasText(title)) and hasAnyChild(hasText("$sum Std."))).assertExists()
        }
        // Order is checked by each title's top edge; zipWithNext requires every following title to
        // sit strictly lower on the screen.
        val tops = titleAndSum.map { compose.onNodeWithText(it.first).getUnclippedBoundsInRoot().top }
        assertTrue("groups out of order: $tops", tops.zipWithNext().all { (a, b) -> a < b })
    }

    /** An entry: its times, type and duration in one card. */
    private fun assertEntry(times: String, type: String, duration: String) {
        compose.onNode(
            hasAnyChild(hasText(times)) and hasAnyChild(hasText(type)) and hasAnyChild(hasAnyChild(hasText(duration)))
        ).assertExists()
    }

    @Test
    fun loadsTheRecordsByDayNewestFirstWithSums() {
        openOverview()
        compose.onNodeWithText("Nicht eingestempelt").assertExists()
        // Days are listed newest first, each with the sum of its closed records.
        assertHeaders(
            "Montag 07.12.2026" to "08:15:00",
            "Freitag 04.12.2026" to "06:00:00",
            "Montag 30.11.2026" to "04:30:00",
            "Montag 29.12.2025" to "04:00:00",
            "Montag 16.06.2025" to "08:00:00"
        )
        assertEntry("08:00 - 12:00 Uhr", "Arbeitszeit", "04:00:00 Std.")
        assertEntry("12:30 - 16:45 Uhr", "Homeoffice", "04:15:00 Std.")
        // The open record has no end, so its times end in "-  Uhr" with two spaces and its
        // duration is empty before " Std.".
        assertEntry("15:00 -  Uhr", "Arbeitszeit", " Std.")
    }

    @Test
    fun theChipsRegroupTheSameRecords() {
        openOverview()
        compose.onNodeWithText("Woche").performClick()
        waitForText("KW 50/2026")
        // Week sums add the day sums: KW 49 is 06:00 + 04:30 = 10:30. Monday 29.12.2025 belongs to
        // ISO week 1 of 2026, because that week's Thursday is 01.01.2026.
        assertHeaders(
            "KW 50/2026" to "08:15:00",
            "KW 49/2026" to "10:30:00",
            "KW 1/2026" to "04:00:00",
            "KW 25/2025" to "08:00:00"
        )
        // In week view an entry shows its weekday.
        compose.onNode(hasAnyChild(hasText("Freitag")) and hasAnyChild(hasText("08:00 - 14:00 Uhr"))).assertExists()

        compose.onNodeWithText("Monat").performClick()
        waitForText("Dezember 2026")
        // Dezember 2026 is 08:15 + 06:00 = 14:15, while 29.12.2025 counts toward Dezember 2025
        // even though its week is in 2026.
        assertHeaders(
            "Dezember 2026" to "14:15:00",
            "November 2026" to "04:30:00",
            "Dezember 2025" to "04:00:00",
            "Juni 2025" to "08:00:00"
        )

        compose.onNodeWithText("Jahr").performClick()
        waitForText("2026")
        // 2026 is 08:15 + 06:00 + 04:30 = 18:45, and 2025 is 04:00 + 08:00 = 12:00.
        assertHeaders("2026" to "18:45:00", "2025" to "12:00:00")
        // In year view an entry shows its date.
        compose.onNode(hasAnyChild(hasText("29.12.2025")) and hasAnyChild(hasText("09:00 - 13:00 Uhr"))).assertExists()

        compose.onNodeWithText("Tag").performClick()
        waitForText("Montag 07.12.2026")
        compose.onNodeWithText("KW 50/2026").assertDoesNotExist()
    }

    @Test
    fun pullAndResumeReloadFromTheServer() {
        openOverview()
        // Records added on the server after loading appear only after a reload, which the swipe
        // triggers.
        server.startWork("1", Instant.parse("2026-12-10T08:00:00Z"))
        server.endWork("1", Instant.parse("2026-12-10T10:00:00Z"))
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        waitForText("Donnerstag 10.12.2026")
        // 08:00Z to 10:00Z is two hours and stays on 10.12 in Berlin.
        assertHeaders("Donnerstag 10.12.2026" to "02:00:00", "Montag 07.12.2026" to "08:15:00")

        server.startWork("1", Instant.parse("2026-12-11T08:00:00Z"))
        server.endWork("1", Instant.parse("2026-12-11T09:00:00Z"))
        // Going to STARTED and back to RESUMED runs a pause and a resume, and the resume must
        // reload.
        scenario!!.moveToState(Lifecycle.State.STARTED)
        scenario!!.moveToState(Lifecycle.State.RESUMED)
        waitForText("Freitag 11.12.2026")
    }

    @Test
    fun anUnreachableServerShowsTheErrorInTheSnackbar() {
        openOverview()
        // With the server stopped the reload fails. The snackbar shows the network error, while
        // the list already loaded stays on screen.
        server.stop()
        compose.onNode(hasScrollAction()).performTouchInput { swipeDown() }
        waitForText("network", substring = true)
        compose.onNodeWithText("Montag 07.12.2026").assertExists()
    }
}
