/*
 * Koin wiring that binds every data source to its interface as a single. Most are remote
 * implementations built from one injected dependency. A few areas (feelings, nomenclature, preach,
 * settings and user) also get a local source built with no arguments, registered under a second
 * interface so a repository can inject both sides. Singles are created on first request and then
 * shared by every repository that asks for the same interface.
 */
package app.di

import br.com.velrerix.data.data_sources.EventDataSource
import br.com.velrerix.data.data_sources.EventRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.cell.CellDataSource
import br.com.velrerix.data.data_sources.cell.CellMeetingDataSource
import br.com.velrerix.data.data_sources.cell.CellMeetingRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.cell.CellRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.download.DownloadDataSource
import br.com.velrerix.data.data_sources.download.DownloadRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.featureflag.FeatureFlagDataSource
import br.com.velrerix.data.data_sources.featureflag.FeatureFlagRemoteDatasourceImpl
import br.com.velrerix.data.data_sources.feeling.FeelingDataSource
import br.com.velrerix.data.data_sources.feeling.FeelingLocalStore
import br.com.velrerix.data.data_sources.feeling.FeelingRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.feeling.LocalFeelingDataSource
import br.com.velrerix.data.data_sources.home.main.HomeDataSource
import br.com.velrerix.data.data_sources.home.main.HomeRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.journey.JourneyDataSource
import br.com.velrerix.data.data_sources.journey.JourneyRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.kids.KidsDataSource
import br.com.velrerix.data.data_sources.kids.KidsRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.launched_feature.LaunchedFeatureDataSource
import br.com.velrerix.data.data_sources.launched_feature.LaunchedFeatureRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.live.LiveEventsDataSource
import br.com.velrerix.data.data_sources.live.LiveReactionDataSource
import br.com.velrerix.data.data_sources.live.LiveReactionRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.live.LiveRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.location.LocationDataSource
import br.com.velrerix.data.data_sources.location.LocationRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.member_profile.MemberProfileDataSource
import br.com.velrerix.data.data_sources.member_profile.MemberProfileRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.news.NewsDataSource
import br.com.velrerix.data.data_sources.news.NewsRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.nomenclature.LocalNomenclatureDataSource
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureDataSource
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureLocalDataSource
import br.com.velrerix.data.data_sources.nomenclature.NomenclatureRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.pendingpayment.PaymentRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.pendingpayment.PendingPaymentDataSource
import br.com.velrerix.data.data_sources.preach.LocalPreachDataSource
import br.com.velrerix.data.data_sources.preach.PreachDataSource
import br.com.velrerix.data.data_sources.preach.PreachLocalDataSource
import br.com.velrerix.data.data_sources.preach.PreachRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.profile.ProfileDataSource
import br.com.velrerix.data.data_sources.profile.ProfileFlowRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.settings.SettingsDataSource
import br.com.velrerix.data.data_sources.settings.SettingsLocalDataSource
import br.com.velrerix.data.data_sources.settings.SettingsMenuLocalDataSource
import br.com.velrerix.data.data_sources.settings.SettingsMenuRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.share.ShareDataSource
import br.com.velrerix.data.data_sources.share.ShareRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.smallgroup.SmallGroupDataSource
import br.com.velrerix.data.data_sources.smallgroup.SmallGroupRemoteDataSourceImpl
import br.com.velrerix.data.data_sources.termsofuse.TermsOfUseDataSource
import br.com.velrerix.data.data_sources.termsofuse.TermsOfUseDataSourceImpl
import br.com.velrerix.data.data_sources.user.LocalUserDataSource
import br.com.velrerix.data.data_sources.user.UserDataSource
import br.com.velrerix.data.data_sources.user.UserLocalDataSource
import br.com.velrerix.data.data_sources.user.UserRemoteDataSourceImpl
import org.koin.core.module.Module
import org.koin.dsl.module

object DataSourceModule {
    /**
     * Every data source, remote and local, as a single bound to the interface the repositories
     * take. Each remote one gets its Retrofit service from NetworkModule.
     */
    val dataSourceModule = module {
        // Each get() here is resolved by the constructor's parameter type when the single is first
        // requested, not when the module loads. A type that no loaded module provides makes that
        // first request throw instead of failing at startup.
        single<EventDataSource> { EventRemoteDataSourceImpl(get()) }
        single<CellDataSource> { CellRemoteDataSourceImpl(get()) }
        single<CellMeetingDataSource> { CellMeetingRemoteDataSourceImpl(get()) }
        single<DownloadDataSource> { DownloadRemoteDataSourceImpl(get()) }
        single<FeatureFlagDataSource> { FeatureFlagRemoteDatasourceImpl(get()) }
        // Feelings are bound twice under different interfaces: FeelingDataSource for the remote
        // side and FeelingLocalStore for the local one. A consumer can therefore inject both
        // without qualifiers.
        single<FeelingDataSource> { FeelingRemoteDataSourceImpl(get()) }
        // LocalFeelingDataSource and the other local sources in this module take no constructor
        // arguments, so Koin gives them no Context. By contrast, SearchLocalDataSource in
        // DownloadModule is built with androidContext().
        single<FeelingLocalStore> { LocalFeelingDataSource() }
        single<HomeDataSource> { HomeRemoteDataSourceImpl(get()) }
        single<JourneyDataSource> { JourneyRemoteDataSourceImpl(get()) }
        single<KidsDataSource> { KidsRemoteDataSourceImpl(get()) }
        single<LaunchedFeatureDataSource> { LaunchedFeatureRemoteDataSourceImpl(get()) }
        // The live area has two sources: LiveEventsDataSource backed by LiveRemoteDataSourceImpl,
        // and a separate LiveReactionDataSource. Each keeps its own single.
        single<LiveEventsDataSource> { LiveRemoteDataSourceImpl(get()) }
        single<LiveReactionDataSource> { LiveReactionRemoteDataSourceImpl(get()) }
        single<LocationDataSource> { LocationRemoteDataSourceImpl(get()) }
        single<MemberProfileDataSource> { MemberProfileRemoteDataSourceImpl(get()) }
        single<NewsDataSource> { NewsRemoteDataSourceImpl(get()) }
        // Nomenclature has a remote source here and a local one on the next line. Both are
        // singles, so every consumer that injects them sees the same instances.
        single<NomenclatureDataSource> { NomenclatureRemoteDataSourceImpl(get()) }
        single<NomenclatureLocalDataSource> { LocalNomenclatureDataSource() }
        single<PendingPaymentDataSource> { PaymentRemoteDataSourceImpl(get()) }
        single<PreachDataSource> { PreachRemoteDataSourceImpl(get()) }
        single<PreachLocalDataSource> { LocalPreachDataSource() }
        // Code that asks for ProfileDataSource gets ProfileFlowRemoteDataSourceImpl. Asking for
        // the implementation type itself finds no definition, because only the interface type is
        // registered.
        single<ProfileDataSource> { ProfileFlowRemoteDataSourceImpl(get()) }
        // Settings follows the same remote and local pairing: SettingsMenuRemoteDataSourceImpl
        // under SettingsDataSource and SettingsMenuLocalDataSource under SettingsLocalDataSource.
        single<SettingsDataSource> { SettingsMenuRemoteDataSourceImpl(get()) }
        single<SettingsLocalDataSource> { SettingsMenuLocalDataSource() }
        single<ShareDataSource> { ShareRemoteDataSourceImpl(get()) }
        single<SmallGroupDataSource> { SmallGroupRemoteDataSourceImpl(get()) }
        // TermsOfUseDataSourceImpl carries no Remote in its name but is built the same way, from
        // one injected dependency.
        single<TermsOfUseDataSource> { TermsOfUseDataSourceImpl(get()) }
        // The user area pairs this remote UserDataSource with the local UserLocalDataSource on the
        // next line.
        single<UserDataSource> { UserRemoteDataSourceImpl(get()) }
        single<UserLocalDataSource> { LocalUserDataSource() }
    }

    /**
     * module returns the same dataSourceModule object on every read; the getter builds nothing
     * new.
     */
    val module: Module get() = dataSourceModule
}
