/*
 * Starts work for the stored user, reading USER_ID from preferences and passing it to the
 * repository with the current moment.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase

import de.tormetra.mitarbeiterappkmp.core.data.local.PreferencesManager
import de.tormetra.mitarbeiterappkmp.worktimes_overview.data.dto.WorktimeResult
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.repository.WorktimeRepo
import kotlin.time.Clock

class StartWorkUseCase(
    private val repo: WorktimeRepo,
    private val preferencesManager: PreferencesManager
) {
    suspend operator fun invoke(): WorktimeResult {
        val personId = preferencesManager.getLong("USER_ID", -1L)
        // The start time always comes from the system clock at the moment of the call, never from
        // the caller.
        val now = Clock.System.now()
        return repo.startWork(personId, now)
    }
}
