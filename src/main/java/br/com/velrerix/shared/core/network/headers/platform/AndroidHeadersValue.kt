/*
 * Gathers Android request header values from constants, the default locale, Koin bindings and
 * stored preferences.
 */
package br.com.velrerix.shared.core.network.headers.platform

import br.com.velrerix.shared.core.storage.PreferencesProvider
import java.util.Locale
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

public class AndroidHeadersValue : HeadersValue, KoinComponent {
    override val platform: String = "android"
    /**
     * Injected lazily, so the named binding is resolved on first read, not at construction.
     */
    override val appId: String by inject(named("APP_ID_NAMED"))
    override val version: String by inject(named("ANDROID_APP_VERSION_NAMED"))
    override val language: String = Locale.getDefault().language
    /**
     * Read once when the object is built, so a later stored change needs a new instance.
     */
    override val authorization: String = PreferencesProvider.preferences().getString("PREFERENCES_AUTHORIZATION_KEY")
    override val welleLixId: String = PreferencesProvider.preferences().getString("PREFERENCES_TERTIARY_GROUP_ID")
}
