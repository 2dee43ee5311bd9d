package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of ContactSettingsFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.fragment.ContactSettingsFragment_GeneratedInjector"
)
public class ContactSettingsFragmentEntryDeps {}
