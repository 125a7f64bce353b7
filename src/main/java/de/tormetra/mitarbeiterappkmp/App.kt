/*
 * Builds the app's root screen: it creates one NavController, passes it to the navigator that Koin
 * provides, and then shows the login and work-times screens inside the app theme. Navigation
 * begins at the login route.
 */
package de.tormetra.mitarbeiterappkmp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import de.tormetra.mitarbeiterappkmp.core.domain.nav.Navigator
import de.tormetra.mitarbeiterappkmp.core.presentation.nav.ComposeNavigator
import de.tormetra.mitarbeiterappkmp.core.presentation.nav.Routes
import de.tormetra.mitarbeiterappkmp.login.presentation.ui.LoginScreen
import de.tormetra.mitarbeiterappkmp.theme.MitarbeitappTheme
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.ui.WorktimesOverviewScreen
import org.koin.compose.koinInject

@Composable
fun App() {
    val navController = rememberNavController()

    // Sicherstellen, dass der Navigator dieselbe NavController-Instanz erhält
    val navigator = koinInject<Navigator>() as ComposeNavigator
    // The effect is keyed on navController, so setNavController runs once for each controller
    // instance. The cast above throws if the Navigator bound in Koin is not a ComposeNavigator.
    LaunchedEffect(navController) {
        navigator.setNavController(navController)
    }

    MitarbeitappTheme {
        // Each route string is bound to exactly one screen below. Routes.LOGIN is the first screen
        // shown.
        NavHost(
            navController = navController,
            startDestination = Routes.LOGIN
        ) {
            composable(Routes.LOGIN) {
                LoginScreen()
            }
            composable(Routes.WORK_TIMES) {
                WorktimesOverviewScreen()
            }
            // Alle Zielkomponenten müssen hier registriert werden.
        }
    }
}
