/*
 * Four functions that a navigation host can take as its transition lambdas. Navigating forward
 * cross-fades the entering and leaving screens. Popping the back stack slides both the returning
 * and the departing screen toward the End edge of the container.
 */
package app.animation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

/** The app's screen transitions: a screen opened fades in over the one it covers; back slides them out. */
object NavigationTransitions {
    fun enterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition = fadeIn()

    fun exitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition = fadeOut()

    /**
     * SlideDirection.End follows the layout direction, so in a right-to-left locale the pop slides
     * run toward the left.
     */
    fun popEnterTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition =
        scope.slideIntoContainer(SlideDirection.End)

    fun popExitTransition(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition =
        scope.slideOutOfContainer(SlideDirection.End)
}
