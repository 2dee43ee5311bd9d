package app.hilt.aggregated;

import dagger.hilt.processor.internal.aggregateddeps.AggregatedDeps;

/**
 * Registers the injector entry point of ExchangeContactSyncService on its component.
 */
@AggregatedDeps(
    components = "dagger.hilt.android.components.ServiceComponent",
    entryPoints = "com.sydera.myids.contacts.contactstab.datalayer.service.ExchangeContactSyncService_GeneratedInjector"
)
public class ExchangeContactSyncServiceEntryDeps {}
