/*
 * Base fragment that connects CallScreenManagementFragment to Hilt injection. Attaching builds a
 * context wrapper bound to this fragment and then injects once through
 * CallScreenManagementFragmentEntryPoint, using the component of a FragmentComponentManager
 * created on first use. Wrapped contexts are returned from getContext and used for layout
 * inflation, and the default ViewModel factory goes through Hilt. The wrapper has to be created
 * before injection, and a second attach must target the same activity.
 */
package com.sydera.myids.datacallscreen.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.MainThread;
import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CallScreenManagementFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Created on first attach or getContext and kept; its activity is the reference for later attach
   * checks.
   */
  private ContextWrapper contextWrapper;

  /**
   * When set, getContext returns the wrapper even once the base context is null.
   */
  private boolean contextWrapperFixDisabled;

  // Created lazily in componentManager().
  private volatile FragmentComponentManager componentManagerInstance;

  /**
   * Guards only the one-time creation of the component manager.
   */
  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_CallScreenManagementFragment() {
    super();
  }

  Hilt_CallScreenManagementFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails when an existing wrapper was built for another activity; a first attach or a
    // same-activity repeat passes.
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper)  == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    inject();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextWrapperFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentManagerLock) {
        // Re-checked under the lock so racing callers create just one manager; the volatile field
        // lets others see it.
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Creates the component manager. This method can be overridden to change the creation of the component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so the second onAttach overload and repeat attaches do nothing.
      injected = true;
      ((CallScreenManagementFragmentEntryPoint) generatedComponent()).inject(UnsafeCasts.<CallScreenManagementFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Detached with the fix enabled: null rather than a wrapper over a gone context.
    if (super.getContext() == null && !contextWrapperFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-aware ViewModels come from this fragment's component; others fall back to the standard
    // factory.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here get a context wrapped around this fragment, so they can reach its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater,this));
  }
}
