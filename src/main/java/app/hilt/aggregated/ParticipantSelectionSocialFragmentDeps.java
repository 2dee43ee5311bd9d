package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of ParticipantSelectionSocialFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.messaging.manage.presentation.ui.fragments.ParticipantSelectionSocialFragment_GeneratedInjector"
)
public class ParticipantSelectionSocialFragmentDeps {}
