package br.com.velrerix

import android.app.Application
import app.di.NetworkModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class VelreRixApp : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@VelreRixApp)
            modules(listOf(NetworkModule.module))
        }
    }
}
