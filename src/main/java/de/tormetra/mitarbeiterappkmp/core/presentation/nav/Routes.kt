/*
 * Route strings used for navigation; the work-times screen uses the route "home".
 */
package de.tormetra.mitarbeiterappkmp.core.presentation.nav

object Routes {
    const val LOGIN = "login"
    const val WORK_TIMES = "home"
}
