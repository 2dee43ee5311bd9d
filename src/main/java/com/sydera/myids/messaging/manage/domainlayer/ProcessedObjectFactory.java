/*
 * Builds AddWhatsAppParticipantUseCase objects for dependency injection. Each get pulls an
 * AddWhatsAppParticipantApiRepo from the stored provider and hands it to newInstance, which calls
 * the use case constructor.
 */
package com.sydera.myids.messaging.manage.domainlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProcessedObjectFactory implements Factory<AddWhatsAppParticipantUseCase> {
  private final Provider<AddWhatsAppParticipantApiRepo> addWhatsAppParticipantApiRepoProvider;

  public ProcessedObjectFactory(
      Provider<AddWhatsAppParticipantApiRepo> addWhatsAppParticipantApiRepoProvider) {
    this.addWhatsAppParticipantApiRepoProvider = addWhatsAppParticipantApiRepoProvider;
  }

  @Override
  public AddWhatsAppParticipantUseCase get() {
    // The repo is fetched at the moment of each get rather than once at construction, so the
    // provider decides whether repos are shared.
    return newInstance(addWhatsAppParticipantApiRepoProvider.get());
  }

  /**
   * Each call creates a fresh factory rather than a shared one because the factory holds the
   * caller's provider.
   */
  public static ProcessedObjectFactory create(
      Provider<AddWhatsAppParticipantApiRepo> addWhatsAppParticipantApiRepoProvider) {
    return new ProcessedObjectFactory(addWhatsAppParticipantApiRepoProvider);
  }

  public static AddWhatsAppParticipantUseCase newInstance(
      AddWhatsAppParticipantApiRepo addWhatsAppParticipantApiRepo) {
    return new AddWhatsAppParticipantUseCase(addWhatsAppParticipantApiRepo);
  }
}
