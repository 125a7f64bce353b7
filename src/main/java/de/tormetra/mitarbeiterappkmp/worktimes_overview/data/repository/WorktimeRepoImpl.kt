/*
 * Implements WorktimeRepo by passing each call unchanged to the remote data source, so every
 * result, including Error values, comes straight from it.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.data.repository

import de.tormetra.mitarbeiterappkmp.worktimes_overview.data.datasource.WorktimeRemoteDataSource
import de.tormetra.mitarbeiterappkmp.worktimes_overview.data.dto.WorktimeResult
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.repository.WorktimeRepo
import kotlin.time.Instant

class WorktimeRepoImpl(private val dataSource: WorktimeRemoteDataSource) : WorktimeRepo {
    /**
     * Takes a String id, while start and end take a Long; the data source's user-id lookup gets it
     * as is.
     */
    override suspend fun loadWorktimesByPersonId(id: String): WorktimeResult =
        dataSource.loadWorkTimesByUserId(id)

    override suspend fun startWork(
        personId: Long,
        time: Instant
    ): WorktimeResult = dataSource.startWork(personId, time)

    override suspend fun endWork(
        personId: Long,
        time: Instant
    ): WorktimeResult = dataSource.endWork(personId, time)
}
