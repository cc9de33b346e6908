/*
 * Koin wiring for the account area. It registers the Retrofit API built from ApiClient, the app id
 * and version name under named qualifiers, an HTTP client, and the user, settings and subgroup
 * repositories. It also registers the use cases over them and four view models. The API and the
 * repositories are singles shared across the app. Use cases are factories made fresh for each
 * injection, and two of the view models take values their screen passes at creation.
 */
package app.di

import app.network.HttpClientFactory
import app.service.AccountService
import app.service.SettingsRepository
import app.service.SubgroupRepository
import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.data.repository.SettingsRepositoryImpl
import br.com.velrerix.data.repository.SubgroupRepositoryImpl
import br.com.velrerix.data.repository.UserRepositoryImpl
import br.com.velrerix.domain.usecase.settings.DeleteAccountUseCase
import br.com.velrerix.domain.usecase.settings.GetDeleteAccountReasonsUseCase
import br.com.velrerix.domain.usecase.subgroup.GetSubgroupByCodeUseCase
import br.com.velrerix.domain.usecase.user.CurrentUserMapper
import br.com.velrerix.domain.usecase.user.UnlockUserUseCase
import br.com.velrerix.domain.usecase.user.MigrateAccountStreamUseCase
import br.com.velrerix.domain.usecase.user.MigrateAccountUseCase
import br.com.velrerix.domain.usecase.user.UnlinkUserUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserFlagUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.domain.usecase.user.UploadPhotoUseCase
import br.com.velrerix.presentation.settings.change_email.ChangeEmailViewModel
import br.com.velrerix.presentation.settings.change_email.token.ChangeEmailTokenViewModel
import br.com.velrerix.presentation.settings.delete_account.DeleteAccountViewModel
import br.com.velrerix.presentation.user.migrate_account.MigrateFacebookAccountViewModel
import br.com.velrerix.shared.core.network.headers.platform.AndroidHeadersValue
import br.com.velrerix.shared.core.network.headers.platform.HeadersValue
import br.com.velrerix.shared.feature.contact_us.di.contactUsModule
import group.SubgroupMapper
import mappers.DeleteAccountPayloadMapper
import mappers.DeleteReasonMapper
import mappers.SettingsMenuItemMapper
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import paging.PagedListMapper
import sa.EmailValidation
import x9.ChangeEmailUseCase
import x9.ValidateEmailTokenUseCase

object AccountModule {
    /**
     * Login, the user's account (e-mail change, deletion, migration, photo, flags), subgroups and
     * contact us, with the Ktor client that contact us sends through.
     */
    val accountModule = module {
        includes(contactUsModule)
        // VelreRixApi is built through the ApiClient in the graph. Its calls therefore get the
        // saved session token from that client's interceptor whenever they carry no Authorization
        // header of their own.
        single { get<ApiClient>().create(VelreRixApi::class.java) }
        // Consumers must request these two strings with the same named qualifiers; a plain String
        // lookup does not match them.
        single(named("APP_ID_NAMED")) { androidContext().packageName }
        single(named("ANDROID_APP_VERSION_NAMED")) {
            // versionName can be null, so orEmpty keeps this single a non-null String.
            androidContext().packageManager.getPackageInfo(androidContext().packageName, 0).versionName.orEmpty()
        }
        // A new instance per request, so the headers carry the session token saved last.
        factory<HeadersValue> { AndroidHeadersValue() }
        // The client from HttpClientFactory is built once on NetworkModule's base URL and shared
        // by everything that injects it.
        single { HttpClientFactory(NetworkModule.baseUrl()).factoryClient }
        single<AccountService> { UserRepositoryImpl(get()) }
        // Its two get() values are resolved by constructor type, while its mappers are created
        // here. PagedListMapper wraps DeleteReasonMapper for paged lists.
        single<SettingsRepository> {
            SettingsRepositoryImpl(get(), get(), SettingsMenuItemMapper(), DeleteAccountPayloadMapper(), PagedListMapper(DeleteReasonMapper()))
        }
        single<SubgroupRepository> { SubgroupRepositoryImpl(get(), SubgroupMapper()) }
        // Each consumer receives a new CurrentUserMapper, built with a null argument.
        factory { CurrentUserMapper(null) }
        factory { UnlockUserUseCase(get()) }
        factory { MigrateAccountStreamUseCase(get()) }
        factory { MigrateAccountUseCase(get()) }
        factory { UnlinkUserUseCase(get()) }
        factory { UpdateUserFlagUseCase(get()) }
        factory { UpdateUserUseCase(get()) }
        factory { UploadPhotoUseCase(get()) }
        factory { GetSubgroupByCodeUseCase(get()) }
        factory { ChangeEmailUseCase(get()) }
        viewModel { ChangeEmailViewModel(EmailValidation(androidContext()), get()) }
        // ChangeEmailUseCase comes from the factory above. The last argument is taken from the
        // parameters the screen passes when it requests the view model.
        viewModel { params -> ChangeEmailTokenViewModel(ValidateEmailTokenUseCase(get()), get<ChangeEmailUseCase>(), params.get()) }
        // The view model gets two freshly built use cases and two values from the caller's
        // parameters, so the screen must supply both.
        viewModel { params ->
            DeleteAccountViewModel(GetDeleteAccountReasonsUseCase(get()), DeleteAccountUseCase(get()), params.get(), params.get())
        }
        viewModel { MigrateFacebookAccountViewModel(get(), get(), get()) }
    }

    val module: Module get() = accountModule
}
