package destinations

import androidx.navigation.NavHostController
import app.navigation.RouteWithArgument
import br.com.velrerix.domain.model.kids.Kid

/**
 * The screens of the kids ministry. navigate hands a kid to the screen it opens: the kid is left
 * under argumentKey in the SavedStateHandle of the screen it leaves, which the new screen reads as
 * its previous back stack entry.
 */
sealed class KidsDestination(route: String) : RouteWithArgument(route, "$route.kid") {
    fun navigate(navHostController: NavHostController, kid: Kid?) = navigateWithResult(navHostController, kid)

    object Home : KidsDestination("kids/home")

    object KidForm : KidsDestination("kids/form")

    object Guardians : KidsDestination("kids/guardians")
}
