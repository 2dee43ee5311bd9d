package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of PlusButtonBottomSheetDialogFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.messaging.manage.presentation.ui.fragments.PlusButtonBottomSheetDialogFragment_GeneratedInjector"
)
public class PlusButtonBottomSheetDialogFragmentDeps {}
