@file:JvmName("MainActivityKt")

package de.tormetra.mitarbeiterappkmp

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview only; it renders App without initKoin, so anything needing injected dependencies may
 * fail here.
 */
@Preview
@Composable
fun AppAndroidPreview() {
    App()
}
