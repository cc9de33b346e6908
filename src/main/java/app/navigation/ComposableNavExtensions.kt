/*
 * Wraps Compose navigation's composable so every destination registered through it gets the same
 * transitions: the fade helpers on forward navigation and the pop transitions on back navigation.
 * The four scoped helpers only pass their transition scope to NavigationTransitions, so the
 * animations themselves are defined there.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.animation.NavigationTransitions

fun NavGraphBuilder.composable(
        route: String,
        arguments: List<NamedNavArgument> = emptyList(),
        deepLinks: List<NavDeepLink> = emptyList(),
        content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    // The named transition arguments make this call resolve to the library's composable, not to
    // this wrapper, which has no such parameters, so it does not recurse.
    composable(
        route = route,
        arguments = arguments,
        deepLinks = deepLinks,
        enterTransition = { fadeEnterTransition() },
        exitTransition = { fadeExitTransition() },
        popEnterTransition = { slideEnterTransition() },
        popExitTransition = { slideExitTransition() },
        content = content
    )
}

fun AnimatedContentTransitionScope<NavBackStackEntry>.fadeEnterTransition(): EnterTransition = NavigationTransitions.enterTransition (this)

fun AnimatedContentTransitionScope<NavBackStackEntry>.fadeExitTransition(): ExitTransition = NavigationTransitions.exitTransition (this)

fun AnimatedContentTransitionScope<NavBackStackEntry>.slideEnterTransition(): EnterTransition = NavigationTransitions.popEnterTransition (this)

fun AnimatedContentTransitionScope<NavBackStackEntry>.slideExitTransition(): ExitTransition = NavigationTransitions.popExitTransition (this)
