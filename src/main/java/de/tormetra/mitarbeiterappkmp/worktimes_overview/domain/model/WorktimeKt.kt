package de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model

import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.WorktimeUiData
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Converts with the device's current time zone, so the same record can show a different date or
 * clock time on another device. A null instant becomes an empty string.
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
