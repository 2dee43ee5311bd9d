/*
 * Hilt entry point, installed in the fragment component, through which the generated fragment base
 * class casts its component and injects the fields of a ContactSettingsFragment.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ContactSettingsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ContactSettingsFragmentEntryPoint {
  void injectFragment(ContactSettingsFragment contactSettingsFragment);
}
