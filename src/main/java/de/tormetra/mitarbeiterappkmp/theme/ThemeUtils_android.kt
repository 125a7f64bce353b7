package de.tormetra.mitarbeiterappkmp.theme

import androidx.compose.runtime.Composable

// ############################
// Ermittlung des Theme je Plattform
// androidMain in Composables
// ############################


@Composable
fun isSystemInDarkTheme(): Boolean {
    // Delegates to the Compose foundation check, so this function takes the same reading of the
    // device's dark theme setting.
    return androidx.compose.foundation.isSystemInDarkTheme()
}
