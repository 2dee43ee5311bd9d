/*
 * Builds RemoveParticipantUseCase objects for dependency injection. get fetches a
 * RemoveParticipantsAPIRepo from the provider given at construction and passes it to newInstance,
 * which calls the use case constructor.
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
public final class UnitResultFactory implements Factory<RemoveParticipantUseCase> {
  private final Provider<RemoveParticipantsAPIRepo> removeParticipantsAPIRepoProvider;

  public UnitResultFactory(
      Provider<RemoveParticipantsAPIRepo> removeParticipantsAPIRepoProvider) {
    this.removeParticipantsAPIRepoProvider = removeParticipantsAPIRepoProvider;
  }

  @Override
  public RemoveParticipantUseCase get() {
    // The provider is queried on each get, so sharing of the repo between use cases depends
    // entirely on that provider.
    return newInstance(removeParticipantsAPIRepoProvider.get());
  }

  /**
   * Returns a new factory for each call, since each factory stores its own provider.
   */
  public static UnitResultFactory create(
      Provider<RemoveParticipantsAPIRepo> removeParticipantsAPIRepoProvider) {
    return new UnitResultFactory(removeParticipantsAPIRepoProvider);
  }

  public static RemoveParticipantUseCase newInstance(
      RemoveParticipantsAPIRepo removeParticipantsAPIRepo) {
    return new RemoveParticipantUseCase(removeParticipantsAPIRepo);
  }
}
