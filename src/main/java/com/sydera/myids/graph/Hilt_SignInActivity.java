/*
 * Base class for SignInActivity that ties Hilt injection to the activity lifecycle. The
 * constructor registers a context listener whose inject() gets the component from a lazily built
 * ActivityComponentManager, casts it to SignInActivityEntryPoint and injects the activity once.
 * onCreate then attaches a SavedStateHandleHolder, which onDestroy clears.
 * getDefaultViewModelProviderFactory wraps the default factory with Hilt's activity factory.
 * generatedComponent() and componentManager() share the same manager instance.
 */
package com.sydera.myids.graph;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SignInActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Built lazily by componentManager(). It is volatile so that the unlocked first read in
     * double-checked locking sees a fully constructed manager.
     */
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();
    /**
     * The flag is set before the injection call, so any later inject() call does nothing.
     */
    private boolean injected = false;
    /**
     * Stays null unless onCreate finds a Hilt application, and onDestroy uses that null to skip
     * clearing.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    Hilt_SignInActivity() {
        registerContextListener();
    }

    /**
     * The base activity dispatches context-available listeners during its onCreate. Fields are
     * therefore injected before any code after super.onCreate runs.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHandle() {
        // Only an application that implements GeneratedComponentManager can supply the component;
        // with any other application, no holder is attached.
        if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder has no creation extras yet, so it is given the activity's default
            // view-model creation extras.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt-bound view models come from the component, and other view models fall back to the
        // superclass factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManagerInstance == null) {
            // The second null check inside the lock stops two threads that both passed the first
            // check from creating two managers.
            synchronized (this.componentManagerLock) {
                if (this.componentManagerInstance == null) {
                    this.componentManagerInstance = createComponentManager();
                }
            }
        }
        return this.componentManagerInstance;
    }

    /**
     * Overridable hook that componentManager() calls at most once per activity, because the result
     * is cached.
     */
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((SignInActivityEntryPoint) generatedComponent()).inject((SignInActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate. By then the context listener has injected the activity
        // through the same component manager.
        initSavedStateHandle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    /**
     * Variant that takes a layout id. It registers the same injection listener, so both
     * constructors inject.
     */
    Hilt_SignInActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
}
