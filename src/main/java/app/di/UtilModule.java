/*
 * Registers FlavorUtils with Hilt's singleton component. provideUtil builds it with the
 * no-argument constructor and, being @Singleton, is called at most once per component.
 */
package app.di;

import com.sydera.myids.util.FlavorUtils;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Hilt module for application level define
 */
@Module
@InstallIn(SingletonComponent.class)
@StabilityInferred(parameters = 1)
public final class UtilModule {
	
	@Singleton
	@Provides
	public final @org.jetbrains.annotations.NotNull FlavorUtils provideUtil() {
		return new FlavorUtils();
	}
}
