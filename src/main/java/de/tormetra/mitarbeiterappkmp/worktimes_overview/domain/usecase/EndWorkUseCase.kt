/*
 * Ends the stored user's work at a caller-given time of day: it reads USER_ID from preferences,
 * turns the time into an Instant via DateAndTimeUtils.toInstantToday and hands both to the
 * repository.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase

import de.tormetra.mitarbeiterappkmp.core.data.local.PreferencesManager
import de.tormetra.mitarbeiterappkmp.core.domain.util.DateAndTimeUtils
import de.tormetra.mitarbeiterappkmp.worktimes_overview.data.dto.WorktimeResult
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.repository.WorktimeRepo
import kotlinx.datetime.LocalTime

class EndWorkUseCase(
    private val repo: WorktimeRepo,
    private val preferencesManager: PreferencesManager
) {
    suspend operator fun invoke(endTime: LocalTime): WorktimeResult {
        // When no id is stored this yields -1, which is still passed on to endWork unchanged.
        val personId = preferencesManager.getLong("USER_ID", -1L)
        return repo.endWork(personId, DateAndTimeUtils.toInstantToday(endTime))
    }
}
