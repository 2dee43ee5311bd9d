/*
 * Declares a Hilt entry point installed in the fragment component; its single inject method lets
 * that component set the injectable members of a TemplateBottomSheetDialogFragment.
 */
package com.sydera.myids.messaging.manage.presentation.ui.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = TemplateBottomSheetDialogFragment.class)
@GeneratedEntryPoint
public interface TemplateBottomSheetEntryPoint {

  void inject(TemplateBottomSheetDialogFragment templateBottomSheetDialogFragment);
}
