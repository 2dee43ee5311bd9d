/*
 * Hilt entry point, installed in the activity component, whose single method injects a
 * ContactSettingActivity's dependencies; Hilt_ContactSettingActivity calls it through the
 * generated component.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = ContactSettingActivity.class
)
@GeneratedEntryPoint
@InstallIn({ActivityComponent.class})
public interface ContactSettingActivityInjector {
    void injectContactSettingActivity(ContactSettingActivity contactSettingActivity);
}
