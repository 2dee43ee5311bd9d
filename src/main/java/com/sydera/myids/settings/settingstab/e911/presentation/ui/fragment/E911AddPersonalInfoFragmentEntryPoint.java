/*
 * Hilt entry point installed in the fragment component; Hilt_E911AddPersonalInfoFragment casts its
 * generated component to this interface and calls the method to inject the fragment's fields.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = E911AddPersonalInfoFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface E911AddPersonalInfoFragmentEntryPoint {
  void injectE911AddPersonalInfoFragment(E911AddPersonalInfoFragment fragment);
}
