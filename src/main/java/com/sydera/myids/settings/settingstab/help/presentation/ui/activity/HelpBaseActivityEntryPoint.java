/*
 * Declares the Hilt entry point, installed in the activity component, through which
 * HelpBaseActivity gets its fields injected; Hilt_HelpBaseActivity casts its generated component
 * to this type.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@OriginatingElement(topLevelClass = HelpBaseActivity.class)
@GeneratedEntryPoint
public interface HelpBaseActivityEntryPoint {
    void inject(HelpBaseActivity helpBaseActivity);
}
