package de.tormetra.mitarbeiterappkmp.login.domain.usecase

import de.tormetra.mitarbeiterappkmp.core.data.local.PreferencesManager
import de.tormetra.mitarbeiterappkmp.login.domain.model.LoginResult
import de.tormetra.mitarbeiterappkmp.login.domain.repository.LoginRepo

class LoadAuthUseCase(
    private val loginRepo: LoginRepo,
    private val preferencesManager: PreferencesManager
) {
    suspend operator fun invoke(): LoginResult {
        // -1 marks "no stored user", so a real ID of -1 would never be checked.
        val id = preferencesManager.getLong("USER_ID", -1L)
        if(id != -1L) return loginRepo.loadUserById(id)
        // With no stored user this still returns Success; logout clears AUTO_LOGIN with the user,
        // so the auto login does not reach this point without one.
        return LoginResult.Success
    }
}
