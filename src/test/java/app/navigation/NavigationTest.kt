/*
 * Drives a NavHostController built by hand through the route helpers. The controller has a resumed
 * lifecycle owner, its own ViewModelStore and a ComposeNavigator. The helpers cover building a
 * route from an argument, navigateAndPopUpTo, navigateWithResult and backToScreen. The single test
 * depends on its order of calls, because each step starts from the back stack the previous one
 * left.
 */
package app.navigation

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    /**
     * A route template with one placeholder named id. buildRoute(5) fills it, so the argument
     * reaches the entry as the string "5".
     */
    private object Detail : RouteWithArgument("detail/{id}", "id")

    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    /**
     * The ViewModelStore has to be set before the graph is assigned, because the navigation
     * library rejects a new store once a graph is in place.
     */
    private val navHostController = NavHostController(ApplicationProvider.getApplicationContext<Application>()).apply {
        setLifecycleOwner(owner)
        setViewModelStore(ViewModelStore())
        navigatorProvider.addNavigator(ComposeNavigator())
        graph = createGraph(startDestination = "home") {
            composable("home") {}
            composable("list") {}
            composable(Detail.route) {}
        }
    }

    private fun currentRoute() = navHostController.currentBackStackEntry?.destination?.route

    @After
    fun tearDown() = stopKoin()

    @Test
    fun routesNavigateWithTheirArgumentResultAndPopUp() {
        navHostController.navigate("list")
        navHostController.navigate(Detail.buildRoute(5))
        assertEquals("5", navHostController.currentBackStackEntry?.arguments?.getString("id"))

        // Starting from home, list, detail/5, this call ends with list on top and home under it,
        // so the detail entry is gone.
        navHostController.navigateAndPopUpTo("home", "list")
        assertEquals("list", currentRoute())
        assertEquals("home", navHostController.previousBackStackEntry?.destination?.route)

        // The value 42 is stored under the route's argument name in the savedStateHandle of the
        // entry just below the new top.
        Detail.navigateWithResult(navHostController, 42)
        assertEquals(Detail.route, currentRoute())
        assertEquals(42, navHostController.previousBackStackEntry?.savedStateHandle?.get<Int>("id"))

        // Afterwards the detail route is current and nothing lies beneath it, so the whole stack
        // under that destination is cleared.
        Detail.backToScreen(navHostController)
        assertEquals(Detail.route, currentRoute())
        assertNull(navHostController.previousBackStackEntry)
    }
}
