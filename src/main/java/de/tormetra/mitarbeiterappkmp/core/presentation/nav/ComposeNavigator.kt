/*
 * Bridges the Navigator interface to a NavController that is supplied later through
 * setNavController; until then, every navigation call does nothing.
 */
package de.tormetra.mitarbeiterappkmp.core.presentation.nav

import androidx.navigation.NavController

import de.tormetra.mitarbeiterappkmp.core.domain.nav.Navigator

class ComposeNavigator : Navigator {
    private var navController: NavController? = null

    fun setNavController(controller: NavController) {
        navController = controller
    }

    override fun navigateToWorkTimeOverview() {
        // Popping up to and including an existing entry for this route keeps it from being stacked
        // twice.
        navController?.navigate(Routes.WORK_TIMES) { popUpTo(Routes.WORK_TIMES) { inclusive = true } }
    }

    override fun navigateToLogin() {
        navController?.navigate(Routes.LOGIN) { popUpTo(Routes.LOGIN) { inclusive = true } }
    }

    override fun navigateBack() {
        navController?.popBackStack()
    }
}
