/*
 * Enumerates the login screen's user events as a sealed hierarchy, so a `when` over them can match
 * every case exhaustively.
 */
package de.tormetra.mitarbeiterappkmp.login.presentation.viewmodel

sealed class LoginAction {
    data class Login(val username: String, val password: String) : LoginAction()
    object TogglePasswordVisibility : LoginAction()
    object ToggleRememberLogin : LoginAction()
    data class UpdateEmail(val newInput: String) : LoginAction()
    data class UpdatePassword(val newInput: String) : LoginAction()
}
