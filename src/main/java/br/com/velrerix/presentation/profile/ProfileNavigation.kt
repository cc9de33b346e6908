package br.com.velrerix.presentation.profile

import androidx.fragment.app.FragmentManager
import menu.HomeMenuItem

/** Where the profile tab goes next: options says what to do, data the menu item, if any. */
class ProfileNavigationEvent(navigateTo: ProfileNavigationOptions, menuItem: HomeMenuItem?) {
    val options = navigateTo
    val data = menuItem
}

enum class ProfileNavigationOptions { EXECUTE_MENU_ACTION, EDIT_PROFILE, PHOTO_PICKER }

/** The profile tab's host's fragment lifecycle callbacks; the tab needs none of them yet. */
class FragmentCallbacks : FragmentManager.FragmentLifecycleCallbacks()
