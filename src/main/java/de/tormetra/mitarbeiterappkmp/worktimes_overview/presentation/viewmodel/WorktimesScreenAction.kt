/*
 * Lists the user events the work-times screen sends to its view model as one sealed type. A when
 * over it can therefore cover all six cases without an else branch.
 */
package de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.viewmodel

import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.state.ScreenCategory
import kotlinx.datetime.LocalTime

/**
 * ChangeCategory and EndWorkTime carry their values; the remaining actions only trigger work.
 */
sealed class WorktimesScreenAction {
    data class ChangeCategory(val newCat: ScreenCategory) : WorktimesScreenAction()
    object TimerButtonClicked : WorktimesScreenAction()
    object DismissTimerDialog : WorktimesScreenAction()
    data class EndWorkTime(val time: LocalTime) : WorktimesScreenAction()
    object Logout : WorktimesScreenAction()
    object Refresh : WorktimesScreenAction()
}
