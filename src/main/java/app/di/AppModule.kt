/*
 * Registers app-wide Hilt bindings. Every provider here is @Singleton in SingletonComponent, so
 * each object is built once and shared by all injection sites. The application object comes from
 * Hilt's application context, and both the plain Context and ActivityNavigator are derived from
 * it. Repositories are created with no arguments, and each use case receives the single repository
 * instance from the matching provider in this module, so callers and use cases share one
 * repository object.
 */
package app.di

import android.content.Context
import app.datachannel.SetDataChannelAdkHelper
import app.onboarding.org.GetOrgDetailsADKHelper
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.onboardingclient.evaluateOrgID.domainLayer.GetOrgUseCase
import com.sydera.myids.network.onboardingclient.evaluateOrgID.repository.GetOrgDetailsRepo
import com.sydera.myids.network.onboardingclient.setDataChannel.domainlayer.SetDataChannelUseCase
import com.sydera.myids.network.onboardingclient.setDataChannel.repository.SetDataChannelRepository
import com.sydera.myids.util.ActivityNavigator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class AppModule{

    @Provides
    @Singleton
    fun provideMyIDsApplication(
        @ApplicationContext app: Context,
    ): MyIDsApplication {
        // The cast requires the manifest's application class to be MyIDsApplication or a subclass;
        // any other type throws ClassCastException when the graph first resolves this binding.
        return app as MyIDsApplication
    }

    @Provides
    @Singleton
    fun provideContext(application: MyIDsApplication):Context{
        // Binds the unqualified Context; injection points marked @ApplicationContext use Hilt's
        // own qualified binding instead of this one.
        return  application.applicationContext
    }

    @Provides
    @Singleton
    fun provideHttpClientConfig(): GetOrgDetailsADKHelper {
        return GetOrgDetailsADKHelper()
    }

    @Provides
    @Singleton
    fun provideEvaluateOrgIdRepository(): GetOrgDetailsRepo {
        return GetOrgDetailsRepo()
    }

    @Provides
    @Singleton
    fun provideEvaluateOrgIdUseCase(
        value: GetOrgDetailsRepo
    ): GetOrgUseCase {
        // Hilt passes the singleton from provideEvaluateOrgIdRepository here.
        return GetOrgUseCase(value)
    }

    @Provides
    @Singleton
    fun provideApplicationHelper(
        @ApplicationContext app: Context,
        application: MyIDsApplication,
        ): ActivityNavigator {
        return ActivityNavigator(app,application)
    }

    @Provides
    @Singleton
    fun provideResourceProvider(): SetDataChannelAdkHelper {
        return SetDataChannelAdkHelper()
    }

    @Provides
    @Singleton
    fun provideSetDataChannelRepository(): SetDataChannelRepository {
        return SetDataChannelRepository()
    }

    @Provides
    @Singleton
    fun provideSetDataChannelUseCase(
        value: SetDataChannelRepository
    ): SetDataChannelUseCase {
        return SetDataChannelUseCase(value)
    }


}
