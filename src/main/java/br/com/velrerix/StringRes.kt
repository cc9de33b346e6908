package br.com.velrerix

/**
 * The string resources that the code names through StringRes.
 */
object StringRes {
    const val profile_home_toolbar_title = R.string.profile_home_toolbar_title
    const val profile_home_toast_block = R.string.profile_home_toast_block
    const val profile_home_user_profile_pending = R.string.profile_home_user_profile_pending
    const val profile_home_user_profile_completion = R.string.profile_home_user_profile_completion
}
