package br.com.velrerix

import android.app.Application
import androidx.work.Configuration
import app.di.DataSourceModule
import app.di.NetworkModule
import app.di.PreachModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import session.UserSession

/**
 * Also gives WorkManager its configuration, so that it starts on first use (no startup provider
 * registers it here).
 */
class VelreRixApp : Application(), Configuration.Provider {
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        UserSession.init(this)
        startKoin {
            androidContext(this@VelreRixApp)
            modules(listOf(NetworkModule.module, DataSourceModule.module, PreachModule.module))
        }
    }
}
