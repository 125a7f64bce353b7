package de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state

import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.model.CategoryDisplayData
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.WorktimeUiData

/**
 * Hält den gesamten UI-Zustand für den WorktimesOverviewScreen.
 */
data class WorktimesUiState(
    val isLoading: Boolean = false,
    val showEndTimeDialog: Boolean = false,
    val selectedCategory: ScreenCategory = ScreenCategory.DAY,
    // Daten
    val worktimesMap: Map<String, List<WorktimeUiData>> = emptyMap(),
    val categoryDisplayData: Map<String, CategoryDisplayData> = emptyMap(),
    val error: String? = null,

    // States für die Stoppuhr
    val isTimerActive: Boolean = false,
    val currentTimerSeconds: Int = 0, // Sekunden für die Timer-Anzeige
    val timerStartTime: String? = null, // Startzeit der Stoppuhr

    // States für Dialog
    val isTimerDialogVisible: Boolean = false,
    val isAddWorktimeLoading: Boolean = false
)
