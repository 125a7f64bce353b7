/*
 * Wraps content in MaterialTheme with Material 3's default dark or light color scheme, chosen by
 * isSystemInDarkTheme on each composition.
 */
package de.tormetra.mitarbeiterappkmp.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

@Composable
fun MitarbeitappTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = if (isSystemInDarkTheme()) darkColorScheme() else lightColorScheme(),
        content = content
    )
}
