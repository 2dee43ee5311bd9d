/*
 * Hilt base for NorrizoAppCompactActivityNew, built on NorrizoGoodAppCompatActivity. It lazily
 * creates a single ActivityComponentManager that inject(), generatedComponent() and
 * componentManager() share. The constructor's context listener calls inject(), which subclasses
 * such as Hilt_HomeActivityNew and Hilt_ActivityCall override with their own entry points. The
 * base injection through HomeActivityEntryPoint therefore runs only when inject() is not
 * overridden. onCreate attaches the saved-state holder when the application is Hilt-aware, and
 * onDestroy clears it.
 */
package com.sydera.myids.home.presentation.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_NorrizoAppCompactActivityNew extends NorrizoGoodAppCompatActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so the unlocked check in componentManager() never sees a partly built manager.
     */
    private volatile ActivityComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    /**
     * Null when the application is not a GeneratedComponentManager; onDestroy checks for that case
     * before clearing.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    Hilt_NorrizoAppCompactActivityNew() {
        registerContextListener();
    }

    private void initSavedStateHandle() {
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet, so the activity's default view-model
            // creation extras are set on it.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // The call dispatches virtually, so subclass overrides of inject() replace this
                // class's injection.
                inject();
            }
        });
    }

    /**
     * Invoked only from componentManager(), under the lock, while no manager exists yet.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeated call does nothing.
            injected = true;
            ((HomeActivityEntryPoint) generatedComponent()).inject((NorrizoAppCompactActivityNew) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so that Hilt-bound view models are served from the
        // component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which has already dispatched the injection listener.
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so two racing threads cannot create two managers.
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }
}
