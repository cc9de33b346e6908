package br.com.velrerix

import android.app.Application
import androidx.work.Configuration
import app.di.AccountModule
import app.di.CellModule
import app.di.DataSourceModule
import app.di.DonationModule
import app.di.DownloadModule
import app.di.EventModule
import app.di.FeelingModule
import app.di.HomeModule
import app.di.JourneyModule
import app.di.KidsModule
import app.di.LiveModule
import app.di.NetworkModule
import app.di.PreachModule
import app.di.ProfileModule
import app.di.SmallGroupModule
import app.image.UriCacheKeyer
import app.image.fetch.AndroidResourceUriMapper
import app.image.fetch.FileUriMapper
import br.com.velrerix.presentation.feeling.work_manager.FeelingCheckWorker
import coil.ImageLoader
import coil.ImageLoaderFactory
import com.google.firebase.FirebaseApp
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import session.UserSession

/**
 * Also gives WorkManager its configuration, so that it starts on first use (no startup provider
 * registers it here; its default process is named after the package, as Android names it, and
 * work runs in that process), and Coil its image loader, with the app's keyer and URI mappers.
 */
class VelreRixApp : Application(), Configuration.Provider, ImageLoaderFactory {
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().setDefaultProcessName(packageName).build()

    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this).components {
        add(UriCacheKeyer())
        add(AndroidResourceUriMapper())
        add(FileUriMapper())
    }.build()

    override fun onCreate() {
        super.onCreate()
        UserSession.init(this)
        FirebaseApp.initializeApp(this)
        startKoin {
            androidContext(this@VelreRixApp)
            modules(
                listOf(
                    NetworkModule.module,
                    DataSourceModule.module,
                    AccountModule.module,
                    DonationModule.module,
                    CellModule.module,
                    KidsModule.module,
                    DownloadModule.module,
                    JourneyModule.module,
                    SmallGroupModule.module,
                    PreachModule.module,
                    LiveModule.module,
                    EventModule.module,
                    FeelingModule.module,
                    ProfileModule.module,
                    HomeModule.module,
                )
            )
        }
        FeelingCheckWorker.enqueue(this)
    }

    companion object {
        /** Ends the session on this device: the person and the session token are forgotten. */
        fun logout() {
            UserSession.getInstance().person = null
            UserSession.getInstance().putString(UserSession.AUTHORIZATION, "")
        }
    }
}
