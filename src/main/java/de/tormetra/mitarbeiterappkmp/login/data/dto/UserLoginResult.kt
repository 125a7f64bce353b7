/*
 * Carries the outcome of one call; a null error does not mean authenticated is true.
 */
package de.tormetra.mitarbeiterappkmp.login.data.dto

data class UserLoginResult(
    val error: String?,
    val authenticated: Boolean,
    val userId: Long?
)
