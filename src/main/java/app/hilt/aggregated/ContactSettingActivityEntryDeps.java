package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of ContactSettingActivity on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.activity.ContactSettingActivity_GeneratedInjector"
)
public class ContactSettingActivityEntryDeps {}
