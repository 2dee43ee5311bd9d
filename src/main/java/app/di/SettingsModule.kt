/*
 * Provides settings-screen use cases as application-wide singletons. Repositories are not
 * constructed in this module; Hilt resolves them from the graph and passes them in. The three
 * diagnostics use cases for call creation, data-channel lookup and push notification all take a
 * RunDiagnosticsRepository, so they share whatever instance Hilt supplies for that type.
 */
package app.di

import com.sydera.myids.settings.settingstab.contactsetting.datalayer.repository.ContactSettingRepository
import com.sydera.myids.settings.settingstab.contactsetting.domianlayer.usecase.ContactSyncUseCase
import com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer.repository.RunDiagnosticsRepository
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.CreateCallUseCase
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.GetDataChannelUseCase
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.PushNotificationUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class SettingsModule {

    @Provides
    @Singleton
    fun provideContactSettingUseCase(
        contactSettingRepository: ContactSettingRepository
    ): ContactSyncUseCase {
        // Built once, so later screens reuse this use case and the repository it captured at first
        // injection.
        return  ContactSyncUseCase(contactSettingRepository)
    }

    //all run diagnostics use cases
    @Provides
    @Singleton
    fun provideRunDiagnosticsUseCase(
        runDiagnosticsRepository: RunDiagnosticsRepository
    ): CreateCallUseCase {
        return  CreateCallUseCase(runDiagnosticsRepository)
    }

    @Provides
    @Singleton
    fun provideRunDiagnosticsStatusUseCase(
        runDiagnosticsRepository: RunDiagnosticsRepository
    ): GetDataChannelUseCase {
        // Hilt matches providers by return type, so this method serves every GetDataChannelUseCase
        // injection regardless of its name.
        return  GetDataChannelUseCase(runDiagnosticsRepository)
    }

    @Provides
    @Singleton
    fun provideRunDiagnosticsExportUseCase(
        runDiagnosticsRepository: RunDiagnosticsRepository
    ): PushNotificationUseCase{
        return  PushNotificationUseCase(runDiagnosticsRepository)
    }
}
