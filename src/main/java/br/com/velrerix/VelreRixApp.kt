package br.com.velrerix

import android.app.Application
import app.di.AccountModule
import app.di.DataSourceModule
import app.di.NetworkModule
import app.di.ProfileModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import session.UserSession

class VelreRixApp : Application() {
    override fun onCreate() {
        super.onCreate()
        UserSession.init(this)
        startKoin {
            androidContext(this@VelreRixApp)
            modules(listOf(NetworkModule.module, DataSourceModule.module, AccountModule.module, ProfileModule.module))
        }
    }

    companion object {
        /** Ends the session on this device: the person and the session token are forgotten. */
        fun logout() {
            UserSession.getInstance().person = null
            UserSession.getInstance().putString(UserSession.AUTHORIZATION, "")
        }
    }
}
