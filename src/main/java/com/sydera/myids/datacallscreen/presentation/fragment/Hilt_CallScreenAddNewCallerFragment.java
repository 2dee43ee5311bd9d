/*
 * Base fragment that injects CallScreenAddNewCallerFragment through Hilt while extending
 * MainContactsFragment. It keeps no component manager of its own: injectFragment gets the
 * component by casting this to GeneratedComponentManagerHolder. Each attach builds a
 * fragment-bound context wrapper if absent, then injects at most once. getContext and
 * onGetLayoutInflater return wrapped contexts.
 */
package com.sydera.myids.datacallscreen.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.MainThread;
import androidx.annotation.CallSuper;

import com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment.MainContactsFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CallScreenAddNewCallerFragment extends MainContactsFragment {
  private ContextWrapper contextWrapper;

  private boolean contextWrapperFixDisabled;

  private boolean injected = false;

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // With a wrapper already built, attaching to a different activity fails here; same-activity
    // repeats pass.
    Preconditions.checkState(contextWrapper == null
        || FragmentComponentManager.findActivity(contextWrapper)  == activity,
        "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    createContextWrapperIfNeeded();
    injectFragment();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    createContextWrapperIfNeeded();
    injectFragment();
  }

  private void createContextWrapperIfNeeded() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Both values are computed from the same base context, once, when the wrapper is first made.
      contextWrapperFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void injectFragment() {
    // The flag keeps both onAttach overloads from injecting twice.
    if (!injected) {
      injected = true;
      ((CallScreenAddNewCallerFragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(UnsafeCasts.<CallScreenAddNewCallerFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextWrapperFixDisabled) {
      // Detached with the fix enabled, null is returned rather than the stale wrapper.
      return null;
    }
    createContextWrapperIfNeeded();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this clone see a context wrapped around this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater,this));
  }
}
