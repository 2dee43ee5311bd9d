/*
 * Base class that has Hilt inject E911AddPersonalInfoFragment's fields when it attaches. Each
 * attach first builds a fragment-bound context wrapper, then injects once, guarded by a flag. The
 * component manager is created lazily, and getContext, the layout inflater and the default
 * view-model factory all go through Hilt.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_E911AddPersonalInfoFragment extends Fragment implements GeneratedComponentManagerHolder {
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // When the host is an activity, super.onAttach(context) calls the Activity overload below,
    // which builds the wrapper and injects first; the next two calls then find the wrapper set and
    // the flag true and do nothing.
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = componentContextWrapper;
    // Rejects an attach to a different activity than the one the existing wrapper was built for; a
    // first attach, with the wrapper still null, always passes.
    Preconditions.checkState(wrapper == null
        || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
        + " retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  private ContextWrapper componentContextWrapper;

  private boolean getContextFixDisabled;

  private void ensureContextWrapper() {
    // Built once and never cleared in this class; super.getContext() is used so this does not
    // recurse into the overridden getContext.
    if (componentContextWrapper == null) {
      componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The check inside the lock stops two threads that both saw null from creating two managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((E911AddPersonalInfoFragmentEntryPoint) this.generatedComponent()).injectE911AddPersonalInfoFragment(UnsafeCasts.<E911AddPersonalInfoFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Once detached, super.getContext() is null and this returns null rather than the old wrapper,
    // unless the cached fix flag is disabled.
    if (super.getContext() == null && !getContextFixDisabled) {
      return null;
    }
    ensureContextWrapper();
    return componentContextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private boolean injected = false;

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // Clones the inflater around a fragment-bound wrapper so views inflated here get a context
      // tied to this fragment.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  Hilt_E911AddPersonalInfoFragment() {
    super();
  }

  Hilt_E911AddPersonalInfoFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
