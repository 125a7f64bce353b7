package de.tormetra.mitarbeiterappkmp

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import java.net.ServerSocket
import java.nio.file.Path
import java.nio.file.Paths
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.TimeZone
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/**
 * Starts the app as its host does (MainActivity, whose onCreate starts Koin) against a fresh
 * stand-in server, in the time zone Europe/Berlin.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    protected lateinit var server: StandInServer
    protected var scenario: ActivityScenario<MainActivity>? = null

    @Before
    fun startServer() {
        // ClockTest's own @Before runs after this one and replaces the zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        server = StandInServer(DATA, PORT)
        // Also cleared here, in case an earlier test left Koin running.
        resetKoin()
    }

    @After
    fun stopAll() {
        scenario?.close()
        server.stop()
        resetKoin()
    }

    protected fun startApp() {
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Ends the app as a process end would (Koin with it) and starts it again. */
    protected fun restartApp() {
        scenario?.close()
        resetKoin()
        startApp()
    }

    private fun resetKoin() {
        // stopKoin alone leaves the app's koinInitialized flag set; while it is true, the next
        // start would not set Koin up again.
        stopKoin()
        Class.forName("de.tormetra.mitarbeiterappkmp.AppModule_androidKt").getDeclaredField("koinInitialized")
            .apply { isAccessible = true }.setBoolean(null, false)
    }

    /**
     * Waits up to 15 s; with substring, the text need only be contained.
     */
    protected fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntil(15_000) {
            compose.onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty()
        }

    /** Waits until the overview's refresh indicator is gone, since the clock button ignores taps while it loads. */
    protected fun waitUntilLoaded() =
        compose.waitUntil(15_000) {
            // An indeterminate progress node is the loading indicator; none left means loaded.
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ProgressBarRangeInfo, ProgressBarRangeInfo.Indeterminate))
                .fetchSemanticsNodes().isEmpty()
        }

    protected fun logIn(user: String, password: String, remember: Boolean = false) {
        waitForText("Einloggen")
        compose.onNodeWithText("Benutzername").performTextInput(user)
        compose.onNodeWithText("Passwort").performTextInput(password)
        // Tapping the label works because the whole row is toggleable.
        if (remember) compose.onNodeWithText("Angemeldet bleiben").performClick()
        compose.onNodeWithText("Einloggen").performClick()
    }

    companion object {
        val DATA: Path = Paths.get("stubs/server/standin-data.txt")

        /** One port for the JVM, since PlatformConfig reads the setting once. */
        val PORT: Int = ServerSocket(0).use { it.localPort }.also {
            System.setProperty("mitarbeiter.baseUrl", "http://127.0.0.1:$it/employee/query")
        }
    }
}

/** A fixed-offset zone in which it is about noon now, so that "today" has room before and after. */
fun useZoneWhereItIsNoon() = useZoneWhereTheHourIs(12)

/** A fixed-offset zone (UTC-11 to UTC+12) in which the hour of the day now is [hour]. */
fun useZoneWhereTheHourIs(hour: Int) {
    val utcHour = LocalTime.now(ZoneOffset.UTC).hour
    // Maps into 0..23, then shifts down 11, so the offset stays in -11..+12; for hour 12 at 20
    // UTC: floorMod(3, 24) - 11 = -8. Minutes are not taken into account.
    TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(hour - utcHour + 11, 24) - 11)))
}
