/*
 * Draws the login form from the LoginViewmodel's uiState and turns each user input into a
 * LoginAction passed to onAction. The screen keeps no state of its own: field texts, password
 * visibility, the remember flag, the loading flag and the error text all come from uiState.
 * Because uiState is collected as Compose state, every new state from the view model redraws the
 * form. isLoading drives both the button and the spinner, so while a login runs the button is
 * disabled and the progress indicator shows.
 */
package de.tormetra.mitarbeiterappkmp.login.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import de.tormetra.mitarbeiterappkmp.login.presentation.viewmodel.LoginAction
import de.tormetra.mitarbeiterappkmp.login.presentation.viewmodel.LoginViewmodel
import org.koin.compose.koinInject

@Composable
fun LoginScreen() {
    // The view model is supplied by Koin's module definitions, not by an Android ViewModel store.
    val viewModel: LoginViewmodel = koinInject()
    val uiState by viewModel.uiState.collectAsState()

    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
        Column(
            modifier = Modifier
                .safeDrawingPadding()
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Anmelden",
                style = MaterialTheme.typography.headlineMedium,
                fontWeight = FontWeight.Bold
            )
            // The field shows only what uiState.email holds, so typed text appears once the view
            // model has handled UpdateEmail and published it. Tests find this field by its label,
            // not by the state's field name.
            OutlinedTextField(
                value = uiState.email,
                onValueChange = { viewModel.onAction(LoginAction.UpdateEmail(it)) },
                label = { Text("Benutzername") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            // Masking depends on passwordVisible, while the icon comes from
            // passwordVisibilityIcon. Both are toggled by the view model, so they have to stay in
            // step for the icon to match what the field shows.
            OutlinedTextField(
                value = uiState.password,
                onValueChange = { viewModel.onAction(LoginAction.UpdatePassword(it)) },
                label = { Text("Passwort") },
                singleLine = true,
                visualTransformation = if (uiState.passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                trailingIcon = {
                    IconButton(onClick = { viewModel.onAction(LoginAction.TogglePasswordVisibility) }) {
                        // The description is picked by comparing icons. The Visibility icon reads
                        // "Passwort anzeigen" and any other icon reads "Passwort verbergen".
                        // LoginTest clicks the button by these texts.
                        Icon(
                            imageVector = uiState.passwordVisibilityIcon,
                            contentDescription = if (uiState.passwordVisibilityIcon == Icons.Filled.Visibility) "Passwort anzeigen" else "Passwort verbergen"
                        )
                    }
                },
                modifier = Modifier.fillMaxWidth()
            )
            // The whole row is one toggleable with the checkbox role, so a tap on the label also
            // sends ToggleRememberLogin.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .toggleable(
                        value = uiState.rememberLogin,
                        role = Role.Checkbox,
                        onValueChange = { viewModel.onAction(LoginAction.ToggleRememberLogin) }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With onCheckedChange null the Checkbox takes no clicks itself and only mirrors
                // rememberLogin; clicks go to the row.
                Checkbox(checked = uiState.rememberLogin, onCheckedChange = null)
                Text("Angemeldet bleiben")
            }
            // Login carries the email and password from the state read in this composition. The
            // button is enabled only when the view model reports loginPossible and no request is
            // running.
            Button(
                onClick = { viewModel.onAction(LoginAction.Login(uiState.email, uiState.password)) },
                enabled = uiState.loginPossible && !uiState.isLoading,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Einloggen")
            }
            if (uiState.isLoading) {
                CircularProgressIndicator()
            }
            // The error text is shown only while loginError is non-null.
            uiState.loginError?.let {
                Text(text = it, color = MaterialTheme.colorScheme.error)
            }
        }
    }
}
