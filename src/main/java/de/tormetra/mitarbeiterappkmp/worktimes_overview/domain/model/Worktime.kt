/*
 * Holds one parsed time record and turns it into display strings in the device's current time
 * zone.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model

import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.WorktimeUiData
import kotlin.time.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

data class Worktime(
    val id: String,
    val date: Instant?,
    val weekday: String?,
    val start: Instant?,
    val end: Instant?,
    val duration: String,
    val type: String,
)

/**
 * Null instants become empty strings; times keep their first five characters, hh:mm, so 08:30:15
 * shows as 08:30.
 */
fun Worktime.toUiData() = WorktimeUiData(
    date = date?.toLocalDateTime(TimeZone.currentSystemDefault())?.date?.toString() ?: "",
    start = start?.toLocalDateTime(TimeZone.currentSystemDefault())?.time?.toString()?.take(5) ?: "",
    end = end?.toLocalDateTime(TimeZone.currentSystemDefault())?.time?.toString()?.take(5) ?: "",
    duration = duration,
    type = type,
    weekday = weekday ?: "",
    id = id
)
