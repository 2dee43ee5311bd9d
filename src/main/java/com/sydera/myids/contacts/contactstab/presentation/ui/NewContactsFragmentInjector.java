/*
 * Installed in the fragment component, so Hilt_NewContactsFragment can cast that component to this
 * type and pass itself in once, during the first onAttach.
 */
package com.sydera.myids.contacts.contactstab.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects members into {@link NewContactsFragment}.
 */
@OriginatingElement(
    topLevelClass = NewContactsFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface NewContactsFragmentInjector {
  void inject(NewContactsFragment newContactsFragment);
}
