/*
 * Installs ParticipantSelectionViewModel's KeyModule into Hilt's ActivityRetainedComponent; the
 * empty class exists only to carry this AggregatedDeps annotation.
 */
package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

@AggregatedDeps(
    components = "dagger.hilt.android.components.ActivityRetainedComponent",
    modules = "com.sydera.myids.messaging.manage.presentation.viewmodels.ParticipantSelectionViewModel_HiltModules.KeyModule"
)
public class ParticipantSelectionKeyModuleDeps {}
