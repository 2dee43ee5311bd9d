/*
 * Adds Hilt member injection to DeviceNumberFragment. Both onAttach overloads wrap the host
 * context in a ContextWrapper bound to this fragment before calling inject(). inject() fetches the
 * component from a lazily created FragmentComponentManager, casts it to
 * DeviceNumberFragmentEntryPoint and injects this instance. getContext and onGetLayoutInflater
 * return the wrapped context, and ViewModels use Hilt's fragment factory.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.sydera.myids.onboarding.presentation.ui.base.OnBoardingBaseFragment;
import com.sydera.myids.onboarding.presentation.viewmodels.OnBoardingBaseViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeviceNumberFragment<VM extends OnBoardingBaseViewModel> extends OnBoardingBaseFragment<VM> implements GeneratedComponentManagerHolder {
  /**
   * Created on first use and kept for the fragment's life. onAttach(Activity) compares it with
   * each new host.
   */
  private ContextWrapper contextWrapper;

  private boolean contextFixDisabled;

  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentManagerLock = new Object();

  /**
   * A one-shot guard. Attaching to an activity runs both onAttach overloads, each of which calls
   * inject().
   */
  private boolean injected = false;

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @MainThread
  @Override
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Throws IllegalStateException if the fragment is retained and attached to a second activity,
    // since the existing wrapper belongs to the first.
    Preconditions.checkState(
      contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
      "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    );
    initContextWrapper();
    inject();
  }

  private void initContextWrapper() {
    if (contextWrapper == null) {
      // super.getContext() is used because this class's getContext() calls initContextWrapper().
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /** Injects the fragment if needed. */
  protected void inject() {
    if (!injected) {
      injected = true;
      DeviceNumberFragmentEntryPoint injector = ((DeviceNumberFragmentEntryPoint) generatedComponent());
      DeviceNumberFragment uncheckedFragment = (DeviceNumberFragment) UnsafeCasts.unsafeCast(this);
      injector.inject(uncheckedFragment);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With the fix flag enabled, a fragment that is not attached reports a null context. With the
    // flag disabled, the last wrapper is returned instead.
    if (super.getContext() == null && !contextFixDisabled) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater gives views inflated here a context from which this fragment's component
    // can be found.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: there is no locking after the first creation, and only one manager
    // is ever built even when threads race.
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}
