/*
 * Holds one snapshot of the login form: typed email and password, visibility with its icon,
 * whether login is allowed, loading, remember-login, and an optional error.
 */
package de.tormetra.mitarbeiterappkmp.login.presentation.state

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * All defaults give an empty form with login disallowed and no error.
 */
data class LoginUiState(
    val loginError: String? = null,
    val email: String = "",
    val password: String = "",
    val passwordVisible: Boolean = false,
    val passwordVisibilityIcon: ImageVector = Icons.Filled.Visibility,
    val loginPossible: Boolean = false,
    val isLoading: Boolean = false,
    val rememberLogin: Boolean = false,
)
