/*
 * Asks the remote source to check credentials or look up a person, and maps its reply to a
 * LoginResult. After a successful login that includes a user id, it saves that id and the remember
 * flag in preferences.
 */
package de.tormetra.mitarbeiterappkmp.login.data.repository

import de.tormetra.mitarbeiterappkmp.core.data.local.PreferencesManager
import de.tormetra.mitarbeiterappkmp.login.data.datasource.LoginRemoteDataSource
import de.tormetra.mitarbeiterappkmp.login.data.dto.UserLoginResult
import de.tormetra.mitarbeiterappkmp.login.domain.model.LoginRequest
import de.tormetra.mitarbeiterappkmp.login.domain.model.LoginResult
import de.tormetra.mitarbeiterappkmp.login.domain.repository.LoginRepo

class LoginRepoImpl(
    private val loginRemoteDataSource: LoginRemoteDataSource,
    private val preferencesManager: PreferencesManager
): LoginRepo {
    override suspend fun login(request: LoginRequest): LoginResult {
        val result = loginRemoteDataSource.validateUserLogin(request.userName, request.password)

        if(result.authenticated) {
            // A successful reply with no userId still returns Success but saves nothing.
            result.userId?.let {
                preferencesManager.putLong("USER_ID", it)
                // The flag is saved as the string "true" or "false".
                preferencesManager.putString("AUTO_LOGIN", request.rememberLogin.toString())
            }
            return LoginResult.Success
        }
        else return LoginResult.Error(result.error ?: "Unbekannter Fehler.")
    }

    /**
     * Saves no preferences; only the authenticated flag and the error text are used.
     */
    override suspend fun loadUserById(id: Long): LoginResult {
        val result = loginRemoteDataSource.getPersonById(id)
        if(result.authenticated) {
            return LoginResult.Success
        }
        else { return LoginResult.Error(result.error ?: "Unbekannter Fehler.") }
    }
}
