/*
 * Binds StatusRepository to SipServiceApi in the app-wide singleton component. Every injection of
 * StatusRepository then receives the SipServiceApi instance, shared once per component.
 */
package app.di;

import com.sydera.myids.home.repo.SipServiceApi;
import com.sydera.myids.home.repo.StatusRepository;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

import androidx.compose.runtime.internal.StabilityInferred;

@Module
@InstallIn(SingletonComponent.class)
@StabilityInferred(parameters = 1)
public abstract class RepositoryBindingModule {
	
	@Binds
	@Singleton
	public abstract @org.jetbrains.annotations.NotNull StatusRepository bindRepository(@org.jetbrains.annotations.NotNull SipServiceApi impl);
}
