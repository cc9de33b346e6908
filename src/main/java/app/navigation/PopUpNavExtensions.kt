/*
 * Navigates to route after popping the back stack back to popUpToRoute, which stays on the stack
 * because inclusive is false.
 */
package app.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

fun NavHostController.navigateAndPopUpTo(popUpToRoute: String?, route: String) {
    navigate(
            route = route
    ) {
        popUpToRouteExclusive(popUpToRoute)
    }
}

private fun NavOptionsBuilder.popUpToRouteExclusive(popUpToRoute: String?) = popUpTo(
        route = popUpToRoute ?: ""
) {
    inclusive = false
}
