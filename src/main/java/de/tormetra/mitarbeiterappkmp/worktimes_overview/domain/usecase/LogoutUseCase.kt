package de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase

import de.tormetra.mitarbeiterappkmp.core.data.local.PreferencesManager
import de.tormetra.mitarbeiterappkmp.core.domain.nav.Navigator

class LogoutUseCase(
    private val preferencesManager: PreferencesManager,
    private val navigator: Navigator
) {
    operator fun invoke() {
        // -1 marks "no user"; the other use cases read the same key with -1 as default.
        preferencesManager.putLong("USER_ID", -1L)
        // Without a user there is nothing to log in automatically on the next start.
        preferencesManager.putString("AUTO_LOGIN", "false")
        navigator.navigateToLogin()
    }
}
