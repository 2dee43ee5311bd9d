/*
 * Installed in the service component, so SyncServiceBase can cast its component object to this
 * type and pass itself in once, before the superclass onCreate runs.
 */
package com.sydera.myids.contacts.contactstab.datalayer.service;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point that injects members into {@link ExchangeContactSyncService}.
 */
@OriginatingElement(
    topLevelClass = ExchangeContactSyncService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface ExchangeContactSyncServiceEntryPoint {
  void inject(ExchangeContactSyncService exchangeContactSyncService);
}
