/*
 * Base for destinations keyed by argumentKey. Results are stored under argumentKey in the
 * SavedStateHandle of the entry that is current before navigating. backToScreen pops inclusively
 * to the given route, which defaults to the graph's start destination.
 */
package app.navigation

import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder

abstract class RouteWithArgument(
        val route: kotlin.String,
        val argumentKey: kotlin.String
) {
    fun backToScreen(navHostController: NavHostController, argument: String? = navHostController.graph.startDestinationRoute) {
        navHostController.navigate(
                route = route
        ) {
            popUpToArgument(argument)
        }
    }

    fun navigateToRoute(navHostController: NavHostController) {
        navHostController.navigate(route)
    }

    fun navigateWithResult(navHostController: NavHostController, result: Any?) {
        navHostController.currentBackStackEntry?.savedStateHandle?.set(
                argumentKey,
                result
        )
        navigateToRoute(navHostController)
    }

    fun navigateWithResultList(navHostController: NavHostController, result: List<Any>?) {
        navHostController.currentBackStackEntry?.savedStateHandle?.set(
                argumentKey,
                result
        )
        navigateToRoute(navHostController)
    }

    /**
     * Fills the {argumentKey} placeholder case-sensitively: route "detail/{id}" with key "id" and
     * value 5 gives "detail/5", and a null value gives "detail/null".
     */
    fun buildRoute(value: Any?) = route.replace("{$argumentKey}", value.toString(), false)

    private fun NavOptionsBuilder.popUpToArgument(argument: String?) = popUpTo(
            route = argument ?: ""
    ) {
        inclusive = true
    }
}
