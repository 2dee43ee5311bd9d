/*
 * Entry point installed in the fragment component whose single method takes a MainContactsFragment
 * to inject; Hilt_MainContactsFragment.injectFragment() calls it once per fragment.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MainContactsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MainContactsFragmentInjector {
  void injectMainContactsFragment(MainContactsFragment arg0);
}
