/*
 * Shows messages queued on the caller's SnackbarHostState as default Material 3 snackbars; callers
 * show one by calling showSnackbar on that same state.
 */
package de.tormetra.mitarbeiterappkmp.core.presentation.ui.components

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

@Composable
fun ErrorSnackbar(
    snackbarHostState: SnackbarHostState,
) {
    SnackbarHost(
        hostState = snackbarHostState,
        snackbar = { data -> Snackbar(snackbarData = data) }
    )
}
