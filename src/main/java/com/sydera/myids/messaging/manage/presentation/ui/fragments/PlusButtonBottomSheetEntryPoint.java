/*
 * Declares the Hilt entry point, installed in the fragment component, through which
 * PlusButtonBottomSheetDialogFragment's dependencies are injected.
 */
package com.sydera.myids.messaging.manage.presentation.ui.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = PlusButtonBottomSheetDialogFragment.class
)
@GeneratedEntryPoint
public interface PlusButtonBottomSheetEntryPoint {
  /**
   * Fills the given fragment's injected members from the component.
   */
  void inject(PlusButtonBottomSheetDialogFragment fragment);
}
