/*
 * Checks the remembered login across app restarts, logout, and a change of user. restartApp stops
 * Koin as a process end would, so only what SharedPreferences holds survives a restart. Where the
 * stored state matters, the tests read those preferences directly.
 */
package de.tormetra.mitarbeiterappkmp

import android.content.Context
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.nio.file.Files
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import standin.StandInServer

class SessionTest : AppTest() {
    @Test
    fun rememberedLoginOutlivesARestartWhileThePersonExists() {
        startApp()
        logIn("anna", "geheim", remember = true)
        waitForText("Arbeitszeiten")

        restartApp()
        waitForText("Arbeitszeiten")
        compose.onNodeWithText("Einloggen").assertDoesNotExist()

        // Anna is gone from the server's data: the lookup at the start fails.
        server.stop()
        // The new server keeps every line except those starting with "person|1|". It runs on the
        // same port, because the base URL is read only once per JVM.
        val withoutAnna = Files.createTempFile("standin", ".txt")
        Files.write(withoutAnna, Files.readAllLines(DATA).filterNot { it.startsWith("person|1|") })
        server = StandInServer(withoutAnna, PORT)
        restartApp()
        // The stored id no longer resolves, so the start falls back to login and shows the
        // lookup's error text.
        waitForText("Unbekannte Person", substring = true)
        compose.onNodeWithText("Einloggen").assertExists()
    }

    @Test
    fun withoutRememberTheNextStartShowsLogin() {
        startApp()
        logIn("anna", "geheim")
        waitForText("Arbeitszeiten")

        restartApp()
        waitForText("Einloggen")
        compose.waitForIdle()
        compose.onNodeWithText("Arbeitszeiten").assertDoesNotExist()
    }

    @Test
    fun logoutReturnsToLoginAlsoAfterARestart() {
        startApp()
        logIn("anna", "geheim", remember = true)
        waitForText("Arbeitszeiten")

        compose.onNodeWithContentDescription("Abmelden").performClick()
        waitForText("Einloggen")
        compose.onNodeWithText("Arbeitszeiten").assertDoesNotExist()
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("mitarbeiter_prefs", Context.MODE_PRIVATE)
        // Logout writes -1 and the string "false" instead of removing the keys. The default 0L
        // shows that USER_ID was actually written.
        assertEquals(-1L, prefs.getLong("USER_ID", 0L))
        assertEquals("false", prefs.getString("AUTO_LOGIN", null))

        restartApp()
        waitForText("Einloggen")
        compose.waitForIdle()
        compose.onNodeWithText("Arbeitszeiten").assertDoesNotExist()
    }

    @Test
    fun theNextUserSeesOnlyTheirOwnWorktimes() {
        useZoneWhereItIsNoon()
        // Anna has an open record from 90 minutes ago; around noon it stays on today's date.
        server.startWork("1", Instant.now().minus(90, ChronoUnit.MINUTES))
        startApp()
        logIn("anna", "geheim")
        waitForText("Eingestempelt")
        compose.onAllNodesWithText("Arbeitszeit").onFirst().assertExists()

        compose.onNodeWithContentDescription("Abmelden").performClick()
        logIn("ben", "sicher")
        waitForText("Nicht eingestempelt")
        // After Ben logs in on the same app instance, none of Anna's entries may remain.
        compose.onAllNodesWithText("Arbeitszeit").assertCountEquals(0)
        compose.onNodeWithText("Eingestempelt").assertDoesNotExist()
    }
}
