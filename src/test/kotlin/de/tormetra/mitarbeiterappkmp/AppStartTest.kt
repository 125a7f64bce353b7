/*
 * Checks what a fresh start shows and which Context Koin holds after the activity is recreated.
 */
package de.tormetra.mitarbeiterappkmp

import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.koin.core.context.GlobalContext

class AppStartTest : AppTest() {
    @Test
    fun startShowsLoginWithButtonDisabled() {
        startApp()
        waitForText("Einloggen")
        compose.onNodeWithText("Benutzername").assertExists()
        // With both fields empty the login button starts disabled.
        compose.onNodeWithText("Einloggen").assertIsNotEnabled()
    }

    @Test
    fun koinKeepsTheApplicationNotTheFirstActivity() {
        startApp()
        // After recreation, the Context from Koin's global container must be the Application
        // itself, not an activity.
        scenario!!.recreate()
        waitForText("Einloggen")
        assertSame(ApplicationProvider.getApplicationContext<Context>(), GlobalContext.get().get<Context>())
    }
}
