/*
 * Wires the app's HTTP layer into Koin. Two ApiClient singletons are built from the same base URL:
 * a plain one, and one built with a true flag and stored under a named qualifier. Each service
 * interface is produced by asking the resolving scope for a client and calling create with the
 * interface's class. The networkModule block registers every client and service as a single, so
 * each is built on its first request and then shared. Every service uses the unqualified client
 * except the member profile service, which asks for the qualified one.
 */
package app.di

import br.com.velrerix.data.network.service.CellService
import br.com.velrerix.data.network.service.DonationService
import br.com.velrerix.data.network.service.DownloadService
import br.com.velrerix.data.network.service.EventService
import br.com.velrerix.data.network.service.FeatureFlagService
import br.com.velrerix.data.network.service.FeelingService
import br.com.velrerix.data.network.service.GeneralService
import br.com.velrerix.data.network.service.GroupService
import br.com.velrerix.data.network.service.JourneyService
import br.com.velrerix.data.network.service.KidsService
import br.com.velrerix.data.network.service.LaunchedFeatureService
import br.com.velrerix.data.network.service.LiveService
import br.com.velrerix.data.network.service.LocationService
import br.com.velrerix.data.network.service.MemberDocumentService
import br.com.velrerix.data.network.service.MemberProfileService
import br.com.velrerix.data.network.service.NewsService
import br.com.velrerix.data.network.service.NomenclatureService
import br.com.velrerix.data.network.service.PaymentService
import br.com.velrerix.data.network.service.PreachService
import br.com.velrerix.data.network.service.SettingsService
import br.com.velrerix.data.network.service.ShareService
import br.com.velrerix.data.network.service.SmallGroupService
import br.com.velrerix.data.network.service.TermsOfUseService
import br.com.velrerix.data.network.service.UserService
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.StringQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * A stateless holder: it keeps only the qualifier, the factory functions and the module value, so
 * calling its functions directly changes nothing beyond the objects they return.
 */
object NetworkModule {
        /**
         * Separates the second ApiClient definition from the default one. The registration in
         * networkModule and provideMemberProfileService must pass this same value. If they differ,
         * Koin looks up a definition that was never declared, and resolution of the member profile
         * service fails.
         */
        val serializeNullsQualifier: StringQualifier = named("SERVICE_MANAGER_SERIALIZE_NULLS")

        /**
         * Builds the default client from baseUrl(). It is registered without a qualifier, so every
         * plain scope.get<ApiClient>() in the providers below receives this instance.
         */
        fun createApiClient(scope: Scope, parametersHolder: ParametersHolder): ApiClient =
            ApiClient(baseUrl())

        /**
         * Uses the same base URL as the default client, with the second constructor argument set
         * to true. It can only be reached by resolving ApiClient with serializeNullsQualifier.
         */
        fun createApiClientSerializingNulls(scope: Scope, parametersHolder: ParametersHolder): ApiClient =
            ApiClient(baseUrl(), true)

        /**
         * The API's base URL. The system property velrerix.api.url, read when a client is created,
         * points the app at another server, such as the stub API on this machine.
         */
        fun baseUrl(): String = System.getProperty("velrerix.api.url", "https://www.service.example/api/")

        /**
         * Shows the pattern every provider follows. It fetches the shared client from the scope
         * Koin passes in, and create returns an implementation of the requested interface. A
         * provider called outside a module needs a scope that can already resolve ApiClient.
         */
        fun provideSettingsService(scope: Scope, parametersHolder: ParametersHolder): SettingsService = scope
            .get<ApiClient>()
            .create(SettingsService::class.java)

        fun provideTermsOfUseService(scope: Scope, parametersHolder: ParametersHolder): TermsOfUseService = scope
            .get<ApiClient>()
            .create(TermsOfUseService::class.java)

        fun providePreachService(scope: Scope, parametersHolder: ParametersHolder): PreachService = scope
            .get<ApiClient>()
            .create(PreachService::class.java)

        fun provideSmallGroupService(scope: Scope, parametersHolder: ParametersHolder): SmallGroupService = scope
            .get<ApiClient>()
            .create(SmallGroupService::class.java)

        fun provideEventService(scope: Scope, parametersHolder: ParametersHolder): EventService = scope
            .get<ApiClient>()
            .create(EventService::class.java)

        fun provideUserService(scope: Scope, parametersHolder: ParametersHolder): UserService = scope
            .get<ApiClient>()
            .create(UserService::class.java)

        fun provideLiveService(scope: Scope, parametersHolder: ParametersHolder): LiveService = scope
            .get<ApiClient>()
            .create(LiveService::class.java)

        fun provideLocationService(scope: Scope, parametersHolder: ParametersHolder): LocationService = scope
            .get<ApiClient>()
            .create(LocationService::class.java)

        fun provideMemberDocumentService(scope: Scope, parametersHolder: ParametersHolder): MemberDocumentService = scope
            .get<ApiClient>()
            .create(MemberDocumentService::class.java)

        // The member profile service uses the client that serializes null fields.
        fun provideMemberProfileService(scope: Scope, parametersHolder: ParametersHolder): MemberProfileService = scope
            .get<ApiClient>(qualifier = serializeNullsQualifier)
            .create(MemberProfileService::class.java)

        fun provideGeneralService(scope: Scope, parametersHolder: ParametersHolder): GeneralService = scope
            .get<ApiClient>()
            .create(GeneralService::class.java)

        fun provideFeelingService(scope: Scope, parametersHolder: ParametersHolder): FeelingService = scope
            .get<ApiClient>()
            .create(FeelingService::class.java)

        fun provideFeatureFlagService(scope: Scope, parametersHolder: ParametersHolder): FeatureFlagService =
            scope
                .get<ApiClient>()
                .create(FeatureFlagService::class.java)

        fun providePaymentService(scope: Scope, parametersHolder: ParametersHolder): PaymentService = scope
            .get<ApiClient>()
            .create(PaymentService::class.java)

        fun provideJourneyService(scope: Scope, parametersHolder: ParametersHolder): JourneyService = scope
            .get<ApiClient>()
            .create(JourneyService::class.java)

        fun provideKidsService(scope: Scope, parametersHolder: ParametersHolder): KidsService = scope
            .get<ApiClient>()
            .create(KidsService::class.java)

        fun provideLaunchedFeatureService(scope: Scope, parametersHolder: ParametersHolder): LaunchedFeatureService =
            scope
                .get<ApiClient>()
                .create(LaunchedFeatureService::class.java)

        fun provideCellService(scope: Scope, parametersHolder: ParametersHolder): CellService = scope
            .get<ApiClient>()
            .create(CellService::class.java)

        fun provideDonationService(scope: Scope, parametersHolder: ParametersHolder): DonationService = scope
            .get<ApiClient>()
            .create(DonationService::class.java)

        fun provideGroupService(scope: Scope, parametersHolder: ParametersHolder): GroupService = scope
            .get<ApiClient>()
            .create(GroupService::class.java)

        fun provideNomenclatureService(scope: Scope, parametersHolder: ParametersHolder): NomenclatureService =
            scope
                .get<ApiClient>()
                .create(NomenclatureService::class.java)

        fun provideNewsService(scope: Scope, parametersHolder: ParametersHolder): NewsService = scope
            .get<ApiClient>()
            .create(NewsService::class.java)

        fun provideDownloadService(scope: Scope, parametersHolder: ParametersHolder): DownloadService = scope
            .get<ApiClient>()
            .create(DownloadService::class.java)

        fun provideShareService(scope: Scope, parametersHolder: ParametersHolder): ShareService = scope
            .get<ApiClient>()
            .create(ShareService::class.java)

        /**
         * Each single is evaluated lazily on its first get and kept for the life of the Koin
         * application. Providers look up their client through the scope at that moment, so the
         * order of the lines below does not affect resolution.
         */
        val networkModule = module {
            // Both clients are singletons, so each reads velrerix.api.url once, when it is first
            // resolved. The property must be set before any service or client is requested;
            // changing it later leaves existing clients on the old URL. If the property is unset,
            // the default URL is used.
            single { createApiClient(this, it) }
            // Registers the second client under the qualifier. It is a different definition of the
            // same type, so it is created independently of the unqualified client and has its own
            // instance.
            single(qualifier = serializeNullsQualifier) { createApiClientSerializingNulls(this, it) }
            // The first get of any service single like this one also creates the unqualified
            // client if nothing has requested it yet. Later services reuse that same client.
            single { provideGeneralService(this, it) }
            single { provideCellService(this, it) }
            single { provideDonationService(this, it) }
            single { provideGroupService(this, it) }
            single { provideNomenclatureService(this, it) }
            single { provideNewsService(this, it) }
            single { provideDownloadService(this, it) }
            single { provideShareService(this, it) }
            single { provideSettingsService(this, it) }
            single { provideTermsOfUseService(this, it) }
            single { providePreachService(this, it) }
            single { provideSmallGroupService(this, it) }
            single { provideEventService(this, it) }
            single { provideUserService(this, it) }
            single { provideLiveService(this, it) }
            single { provideLocationService(this, it) }
            single { provideMemberDocumentService(this, it) }
            // Registered without a qualifier like the others. Its dependency on the qualified
            // client sits inside the provider, so callers still obtain it with a plain
            // get<MemberProfileService>().
            single { provideMemberProfileService(this, it) }
            single { provideFeelingService(this, it) }
            single { provideFeatureFlagService(this, it) }
            single { providePaymentService(this, it) }
            single { provideJourneyService(this, it) }
            single { provideKidsService(this, it) }
            single { provideLaunchedFeatureService(this, it) }
        }

        /**
         * The getter returns the same networkModule instance on every access instead of building a
         * new module. Whoever loads it receives the definitions above unchanged.
         */
        val module: Module get() = networkModule
    }
