/*
 * Declares the one injection method the fragment component implements; Hilt_SettingsFragment casts
 * its component to this interface to inject a SettingsFragment.
 */
package com.sydera.myids.settings.settingstab.main.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SettingsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SettingsFragmentEntryPoint {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
