/*
 * Login outcome: Success carries no data, and Error carries message text.
 */
package de.tormetra.mitarbeiterappkmp.login.domain.model

sealed class LoginResult {
    object Success : LoginResult()
    data class Error(val message: String) : LoginResult()
}
