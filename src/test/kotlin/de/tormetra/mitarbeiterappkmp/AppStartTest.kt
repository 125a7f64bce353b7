package de.tormetra.mitarbeiterappkmp

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class AppStartTest : AppTest() {
    @Test
    fun startShowsLoginWithButtonDisabled() {
        startApp()
        waitForText("Einloggen")
        compose.onNodeWithText("Benutzername").assertExists()
        compose.onNodeWithText("Einloggen").assertIsNotEnabled()
    }
}
