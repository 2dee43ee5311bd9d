/*
 * Dagger factory that builds a ValidateCallHandlingNumberUseCase from a provided Android Context.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer.usecase;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContextUseCaseFactory implements Factory<ValidateCallHandlingNumberUseCase> {
    /**
     * Queried on every get(), so each call receives whatever Context the graph supplies at that
     * moment.
     */
    private final Provider<Context> contextProvider;

    public ContextUseCaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public ValidateCallHandlingNumberUseCase get() {
        return createUseCase(contextProvider.get());
    }

    public static ContextUseCaseFactory create(Provider<Context> contextProvider) {
        return new ContextUseCaseFactory(contextProvider);
    }

    public static ValidateCallHandlingNumberUseCase createUseCase(Context context) {
        return new ValidateCallHandlingNumberUseCase(context);
    }
}
