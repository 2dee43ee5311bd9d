package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of AssociatedUpdateOTPFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.AssociatedUpdateOTPFragment_GeneratedInjector"
)
public class AssociatedUpdateOtpFragmentEntryDeps {}
