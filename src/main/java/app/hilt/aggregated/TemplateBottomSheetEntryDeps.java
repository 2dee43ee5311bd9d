package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of TemplateBottomSheetDialogFragment on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.FragmentComponent",
    entryPoints = "com.sydera.myids.messaging.manage.presentation.ui.fragments.TemplateBottomSheetDialogFragment_GeneratedInjector"
)
public class TemplateBottomSheetEntryDeps {}
