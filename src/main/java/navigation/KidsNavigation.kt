package navigation

import androidx.navigation.NavHostController
import destinations.KidsDestination

/**
 * Opens destination in place of the screens above its last entry, so that back does not return
 * to them.
 */
fun KidsDestination.navigateTo(navHostController: NavHostController) = backToScreen(navHostController, route)
