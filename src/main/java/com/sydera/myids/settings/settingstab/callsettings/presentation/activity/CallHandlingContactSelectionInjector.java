/*
 * Hilt entry point installed in the activity component; its inject method, implemented by the
 * generated component, fills the injected members of a CallHandlingContactSelectionActivity.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = CallHandlingContactSelectionActivity.class
)
@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
public interface CallHandlingContactSelectionInjector {
    void inject(CallHandlingContactSelectionActivity activity);
}
