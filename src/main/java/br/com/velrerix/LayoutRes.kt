package br.com.velrerix

/**
 * The layout resources that the code names through LayoutRes.
 */
object LayoutRes {
    const val profile_home_activity = R.layout.profile_home_activity
}
