/*
 * Groups worktime UI rows under a key and title, with their summed time already formatted as text.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model

import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.WorktimeUiData

data class CategoryDisplayData(
    val key: String,
    val displayTitle: String,
    val workTimeSum: String,
    val worktimes: List<WorktimeUiData>,
)
