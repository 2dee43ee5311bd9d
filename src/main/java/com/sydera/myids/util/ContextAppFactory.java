/*
 * A Dagger factory that builds an ActivityNavigator from an application Context and the
 * MyIDsApplication. The constructor and create only store the two providers. Each get() call reads
 * both providers and hands the values to newInstance, so every call builds a new navigator.
 */
package com.sydera.myids.util;

import android.content.Context;

import com.sydera.myids.coreapplication.MyIDsApplication;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class ContextAppFactory implements Factory<ActivityNavigator> {
    private final Provider<MyIDsApplication> applicationProvider;
    private final Provider<Context> contextProvider;

    public ContextAppFactory(Provider<Context> provider, Provider<MyIDsApplication> provider2) {
        this.contextProvider = provider;
        this.applicationProvider = provider2;
    }

    public static ContextAppFactory create(Provider<Context> provider, Provider<MyIDsApplication> provider2) {
        return new ContextAppFactory(provider, provider2);
    }

    /**
     * Builds a navigator directly from ready values, so callers can skip the providers.
     */
    public static ActivityNavigator newInstance(Context context, MyIDsApplication myIDsApplication) {
        return new ActivityNavigator(context, myIDsApplication);
    }

    @Override
    public ActivityNavigator get() {
        return newInstance(this.contextProvider.get(), this.applicationProvider.get());
    }
}
