/*
 * Loads worktimes for the user whose id is stored under USER_ID in preferences by delegating to
 * the repository.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase

import de.tormetra.mitarbeiterappkmp.core.data.local.PreferencesManager
import de.tormetra.mitarbeiterappkmp.worktimes_overview.data.dto.WorktimeResult
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.repository.WorktimeRepo

class LoadWorktimesUseCase(
    private val repo: WorktimeRepo,
    private val preferencesManager: PreferencesManager
) {
    suspend operator fun invoke(): WorktimeResult {
        // The repository expects a String id, so the Long is converted; a missing id becomes "-1".
        val personId = preferencesManager.getLong("USER_ID", -1L).toString()
        return repo.loadWorktimesByPersonId(personId)
    }
}
