package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of NewContactsFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragment_GeneratedInjector"
)
public class NewContactsFragmentEntryDeps {}
