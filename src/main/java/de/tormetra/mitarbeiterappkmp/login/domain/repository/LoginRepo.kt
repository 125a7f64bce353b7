/*
 * Contract for checking credentials and reloading a user by id, each returning only a LoginResult.
 */
package de.tormetra.mitarbeiterappkmp.login.domain.repository

import de.tormetra.mitarbeiterappkmp.login.domain.model.LoginRequest
import de.tormetra.mitarbeiterappkmp.login.domain.model.LoginResult

interface LoginRepo {
    suspend fun login(request: LoginRequest): LoginResult
    suspend fun loadUserById(id: Long): LoginResult
}
