/*
 * Wraps a worktime call's outcome: a worktime list on success, or a message and optional cause on
 * error.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.data.dto

import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model.Worktime

sealed class WorktimeResult {
    data class Success(val worktimes: List<Worktime>) : WorktimeResult()
    data class Error(val message: String, val cause: Throwable? = null) : WorktimeResult()
}
