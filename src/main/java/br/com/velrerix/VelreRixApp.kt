package br.com.velrerix

import android.app.Application
import app.di.DataSourceModule
import app.di.DownloadModule
import app.di.NetworkModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import session.UserSession

class VelreRixApp : Application() {
    override fun onCreate() {
        super.onCreate()
        UserSession.init(this)
        startKoin {
            androidContext(this@VelreRixApp)
            modules(listOf(NetworkModule.module, DataSourceModule.module, DownloadModule.module))
        }
    }
}
