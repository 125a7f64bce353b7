package de.tormetra.mitarbeiterappkmp.core.domain.nav

/**
 * Navigation as the domain and view models see it; ComposeNavigator carries it out.
 */
interface Navigator {
    fun navigateToWorkTimeOverview()
    fun navigateToLogin()
    fun navigateBack()
}
