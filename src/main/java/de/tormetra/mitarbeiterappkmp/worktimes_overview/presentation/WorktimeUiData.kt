/*
 * One worktime row for display; every field, even duration, is already a String.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation

data class WorktimeUiData(
    val id: String,
    val date: String,
    val weekday: String,
    val start: String,
    val end: String,
    val duration: String,
    val type: String
)
