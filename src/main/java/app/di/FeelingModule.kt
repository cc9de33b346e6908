package app.di

import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel
import br.com.velrerix.presentation.feeling.notification.FeelingNotificationManager
import br.com.velrerix.presentation.feeling.work_manager.BlackListNotificationScheduler
import br.com.velrerix.presentation.feeling.work_manager.DailyNotificationScheduler
import domain.FeelingAnalytics
import domain.FeelingHistoryRepository
import domain.FeelingSettingsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import usecase.GetLastFeelingAnsweredCounter
import usecase.SaveFeelingHistoryUseCase

object FeelingModule {
    /**
     * The feeling check-in: its configuration and history, the notification schedulers that the
     * feeling workers take (one of each, so that a reschedule replaces the last), the notification
     * and the feeling history's view model.
     */
    val feelingModule = module {
        single { FeelingSettingsRepository(get()) }
        single { FeelingHistoryRepository(androidContext()) }
        single { FeelingNotificationManager(androidContext()) }
        single { FeelingAnalytics(androidContext()) }
        factory { GetLastFeelingAnsweredCounter(get()) }
        factory { SaveFeelingHistoryUseCase(get()) }
        single { DailyNotificationScheduler(get(), get(), androidContext()) }
        single { BlackListNotificationScheduler(get(), get(), androidContext()) }
        viewModel { FeelingHistoryViewModel(get(), get()) }
    }

    val module: Module get() = feelingModule
}
