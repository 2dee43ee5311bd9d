/*
 * Entry point installed in the fragment component; Hilt_ContactDetailFragment casts its component
 * to this interface and calls inject once per fragment instance.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = ContactDetailFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface ContactDetailFragmentInjector {
  void inject(ContactDetailFragment contactDetailFragment);
}
