package br.com.velrerix.shared.core.storage

import session.UserSession

/**
 * The shared code's key-value preferences: the session's store on this device.
 */
object PreferencesProvider {
    fun preferences(): UserSession = UserSession.getInstance()
}
