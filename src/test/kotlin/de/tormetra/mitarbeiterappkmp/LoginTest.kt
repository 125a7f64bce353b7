/*
 * Checks the login button's enabling rules, a rejected password, and the password visibility
 * toggle, all through the UI against the local test server.
 */
package de.tormetra.mitarbeiterappkmp

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Test

class LoginTest : AppTest() {
    @Test
    fun loginNeedsBothFieldsAndTheRightPassword() {
        startApp()
        waitForText("Einloggen")
        val button = compose.onNodeWithText("Einloggen")
        button.assertIsNotEnabled()
        compose.onNodeWithText("Benutzername").performTextInput("anna")
        button.assertIsNotEnabled()
        compose.onNodeWithText("Passwort").performTextInput("falsch")
        // With both fields filled the button becomes enabled; "falsch" is not Anna's password.
        button.assertIsEnabled().performClick()

        // The server's refusal shows as this text, and the button is disabled again afterwards.
        waitForText("Unbekannter Fehler.")
        button.assertIsNotEnabled()
        compose.onNodeWithText("Arbeitszeiten").assertDoesNotExist()

        logIn("anna", "geheim")
        waitForText("Arbeitszeiten")
        compose.onNodeWithText("Einloggen").assertDoesNotExist()
    }

    @Test
    fun showAndHidePassword() {
        startApp()
        waitForText("Einloggen")
        compose.onNodeWithText("Passwort").performTextInput("geheim")
        // The masked field does not show the plain text, so no node carries it.
        compose.onNodeWithText("geheim").assertDoesNotExist()

        // The icon's description flips with each tap, and so does the masking.
        compose.onNodeWithContentDescription("Passwort anzeigen").performClick()
        compose.onNodeWithText("geheim").assertExists()

        compose.onNodeWithContentDescription("Passwort verbergen").performClick()
        compose.onNodeWithText("geheim").assertDoesNotExist()
        compose.onNodeWithContentDescription("Passwort anzeigen").assertExists()
    }
}
