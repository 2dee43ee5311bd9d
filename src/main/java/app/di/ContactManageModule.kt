/*
 * Supplies single, app-wide instances of the contact-management objects to Hilt. The GAL contact
 * manager is built once, and the directory-search use case is handed that same instance; the
 * local-existence check use case takes no dependencies.
 */
package app.di

import com.sydera.myids.contacts.manage.data.manager.GALContactManager
import com.sydera.myids.contacts.manage.domain.usecase.CheckIsGalExistInLocalUseCase
import com.sydera.myids.contacts.manage.domain.usecase.SearchDirContactUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)

class ContactManageModule {

    @Provides
    @Singleton
    fun provideContactManageUseCase(
    ): CheckIsGalExistInLocalUseCase {
        return CheckIsGalExistInLocalUseCase()
    }

    @Provides
    @Singleton
    fun provideGalContactUseCase(
        galContactManager: GALContactManager
    ): SearchDirContactUseCase {
        // Receives the singleton from provideGalContactManager, so direct injections of the
        // manager see the same object.
        return SearchDirContactUseCase(galContactManager)
    }

    @Provides
    @Singleton
    fun provideGalContactManager(): GALContactManager {
        return GALContactManager()
    }
}
