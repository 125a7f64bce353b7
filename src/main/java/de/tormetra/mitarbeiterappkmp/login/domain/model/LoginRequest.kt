/*
 * Holds the credentials and whether the login should be remembered after it succeeds.
 */
package de.tormetra.mitarbeiterappkmp.login.domain.model

data class LoginRequest(
    val userName: String,
    val password: String,
    val rememberLogin: Boolean
)
