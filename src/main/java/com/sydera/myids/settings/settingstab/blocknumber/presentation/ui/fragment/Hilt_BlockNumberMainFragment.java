/*
 * Connects BlockNumberMainFragment to the fragment component. Each attach callback first makes a
 * context wrapper tied to this fragment, then injects once through BlockNumberFragmentInjector. It
 * reaches the component through a FragmentComponentManager that is built lazily. getContext()
 * returns the same wrapper, and layout inflaters are cloned onto a wrapper, so views and view
 * models see fragment-aware context. Injection runs during attach, so injected members are not
 * available in the constructor.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment;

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

public abstract class Hilt_BlockNumberMainFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Read once, when the wrapper is created; when true, getContext() keeps returning the wrapper
   * after super.getContext() becomes null.
   */
  private boolean disableGetContextFix;

  /**
   * volatile, so the unlocked read in componentManager() sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManagerCache;

  private final Object componentLock = new Object();

  /**
   * Guards injectFragment(), because both onAttach overloads can run for one attach and only the
   * first may inject.
   */
  private boolean injected = false;

  Hilt_BlockNumberMainFragment() {
  }

  Hilt_BlockNumberMainFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    createContextWrapperIfNeeded();
    injectFragment();
  }

  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // If a wrapper already exists, it must belong to this same activity; attaching to a different
    // activity fails the state check instead of keeping stale dependencies.
    Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    createContextWrapperIfNeeded();
    injectFragment();
  }

  private void createContextWrapperIfNeeded() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the outer check avoids the lock after the manager is first created,
    // and the inner check stops two threads from both creating one.
    if (componentManagerCache == null) {
      synchronized (componentLock) {
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  /**
   * Creates the component manager that is cached in {@link
   * #componentManager()}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(/* fragment= */ this);
  }

  protected void injectFragment() {
    if (injected) {
      return;
    }
    injected = true;
    ((BlockNumberFragmentInjector) this.generatedComponent()).injectMainFragment((BlockNumberMainFragment) UnsafeCasts.<Object>unsafeCast(this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Once detached, super.getContext() is null and this returns null as well, unless the flag
    // read at wrapper creation turns that behaviour off.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    createContextWrapperIfNeeded();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the default factory to Hilt's helper, which returns the factory used to create this
    // fragment's view models.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a fragment-aware wrapper, so views inflated here can reach this
    // fragment's component through their context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, /* fragment= */ this));
  }
}
