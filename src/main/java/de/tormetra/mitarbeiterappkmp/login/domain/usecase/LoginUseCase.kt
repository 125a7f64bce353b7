/*
 * Runs a login through the repository and turns any Exception it throws into LoginResult.Error.
 */
package de.tormetra.mitarbeiterappkmp.login.domain.usecase

import de.tormetra.mitarbeiterappkmp.login.domain.model.LoginRequest
import de.tormetra.mitarbeiterappkmp.login.domain.model.LoginResult
import de.tormetra.mitarbeiterappkmp.login.domain.repository.LoginRepo

class LoginUseCase(
    private val loginRepository: LoginRepo
) {
    suspend operator fun invoke(request: LoginRequest): LoginResult {
        return try {
            loginRepository.login(request)

        } catch (e: Exception) {
            // An exception with a null message falls back to the fixed text.
            LoginResult.Error(e.message ?: "Unbekannter Fehler.")
        }
    }
}
