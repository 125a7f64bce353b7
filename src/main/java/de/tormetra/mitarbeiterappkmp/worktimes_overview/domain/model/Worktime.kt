package de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model

import kotlin.time.Instant

/**
 * date and start are both parsed from the same start string, so they hold the same instant; either
 * is null if parsing gave null.
 */
data class Worktime(
    val id: String,
    val date: Instant?,
    val weekday: String?,
    val start: Instant?,
    val end: Instant?,
    val duration: String,
    val type: String,
)
