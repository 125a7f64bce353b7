/*
 * Koin dependency graph for the app: the login and work-time features each build a chain from
 * remote data source to repository to use cases to view model. Both data sources share one
 * ApolloClient, which points at PlatformConfig.baseUrl and passes every call through the auth and
 * logging interceptors. Navigator and PreferencesManager are injected into several use cases and
 * view models. Koin creates each definition lazily on first request, so the order of declarations
 * inside the block does not matter.
 */
package de.tormetra.mitarbeiterappkmp

import com.apollographql.apollo.ApolloClient
import de.tormetra.mitarbeiterappkmp.core.data.config.ApiConfig
import de.tormetra.mitarbeiterappkmp.core.data.interceptor.AuthInterceptor
import de.tormetra.mitarbeiterappkmp.core.data.interceptor.LoggingInterceptor
import de.tormetra.mitarbeiterappkmp.core.data.local.PreferencesManager
import de.tormetra.mitarbeiterappkmp.core.domain.nav.Navigator
import de.tormetra.mitarbeiterappkmp.core.presentation.nav.ComposeNavigator
import de.tormetra.mitarbeiterappkmp.login.data.datasource.LoginRemoteDataSource
import de.tormetra.mitarbeiterappkmp.login.data.repository.LoginRepoImpl
import de.tormetra.mitarbeiterappkmp.login.domain.repository.LoginRepo
import de.tormetra.mitarbeiterappkmp.login.domain.usecase.LoadAuthUseCase
import de.tormetra.mitarbeiterappkmp.login.domain.usecase.LoginUseCase
import de.tormetra.mitarbeiterappkmp.login.presentation.viewmodel.LoginViewmodel
import de.tormetra.mitarbeiterappkmp.worktimes_overview.data.datasource.WorktimeRemoteDataSource
import de.tormetra.mitarbeiterappkmp.worktimes_overview.data.repository.WorktimeRepoImpl
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.repository.WorktimeRepo
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase.EndWorkUseCase
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase.LoadWorktimesUseCase
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase.LogoutUseCase
import de.tormetra.mitarbeiterappkmp.worktimes_overview.domain.usecase.StartWorkUseCase
import de.tormetra.mitarbeiterappkmp.worktimes_overview.presentation.viewmodel.WorktimesViewModel
import org.koin.dsl.module

val commonModule = module {

    // Binding to the interface type lets consumers resolve get<LoginRepo>(); without the type
    // argument Koin would register only LoginRepoImpl and that lookup would fail.
    single<LoginRepo> { LoginRepoImpl(get<LoginRemoteDataSource>(), get<PreferencesManager>()) }
    single<WorktimeRepo> { WorktimeRepoImpl(get<WorktimeRemoteDataSource>()) }


    // Use cases are singletons, so every view model, including each new WorktimesViewModel, shares
    // the same use case instances.
    single { LoginUseCase(get<LoginRepo>()) }
    single { LoadAuthUseCase(get<LoginRepo>(), get<PreferencesManager>()) }
    single { LogoutUseCase(get<PreferencesManager>(), get<Navigator>()) }
    single { LoadWorktimesUseCase(get<WorktimeRepo>(), get<PreferencesManager>()) }
    single { StartWorkUseCase(get<WorktimeRepo>(), get<PreferencesManager>()) }
    single { EndWorkUseCase(get<WorktimeRepo>(), get<PreferencesManager>()) }


    // The login view model is a singleton, so its state persists across navigation; each visit of
    // the overview gets a new WorktimesViewModel, which loads the work times of the user logged in.
    single { LoginViewmodel(get<LoginUseCase>(), get<LoadAuthUseCase>(), get<Navigator>(), get<PreferencesManager>()) }
    factory { WorktimesViewModel(get<LogoutUseCase>(), get<LoadWorktimesUseCase>(), get<StartWorkUseCase>(), get<EndWorkUseCase>()) }

    // Interceptoren
    single { LoggingInterceptor() }
    // ApiConfig is used as a value, so it is an object; this definition exposes that single
    // instance under the ApiConfig type.
    single<ApiConfig> { ApiConfig }
    // The untyped get() takes its type from AuthInterceptor's constructor parameter.
    single { AuthInterceptor(get()) }

    // ApolloClient mit URL aus Config
    single {
        // Apollo runs interceptors in the order they are added, so LoggingInterceptor sees each
        // request after AuthInterceptor has handled it.
        ApolloClient.Builder()
            .serverUrl(PlatformConfig.baseUrl)
            .addInterceptor(get<AuthInterceptor>())
            .addInterceptor(get<LoggingInterceptor>())
            .build()
    }

    // Remote Data Source
    single { LoginRemoteDataSource(get()) }
    // Both data sources receive the same ApolloClient instance through the inferred get().
    single { WorktimeRemoteDataSource(get()) }

    // Navigation
    single<Navigator> { ComposeNavigator() } // Compose-spezifische Impl

}
