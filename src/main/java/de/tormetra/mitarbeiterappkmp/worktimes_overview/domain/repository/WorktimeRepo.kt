/*
 * Declares suspending worktime operations, each returning a WorktimeResult; start and end take a
 * Long person id, while loading takes it as a String.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.repository

import de.tormetra.mitarbeiterappkmp.worktimes_overview.data.dto.WorktimeResult
import kotlin.time.Instant

interface WorktimeRepo {
    suspend fun endWork(personId: Long, time: Instant): WorktimeResult
    suspend fun loadWorktimesByPersonId(id: String): WorktimeResult
    suspend fun startWork(personId: Long, time: Instant): WorktimeResult
}
