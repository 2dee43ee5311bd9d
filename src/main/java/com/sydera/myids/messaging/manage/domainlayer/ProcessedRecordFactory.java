/*
 * Builds LeaveConversationUseCase objects for dependency injection. get takes a
 * LeaveConversationAPIRepo from the provider passed to the constructor and wraps it in a new use
 * case through newInstance.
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
public final class ProcessedRecordFactory implements Factory<LeaveConversationUseCase> {
  private final Provider<LeaveConversationAPIRepo> leaveConversationAPIRepoProvider;

  public ProcessedRecordFactory(
      Provider<LeaveConversationAPIRepo> leaveConversationAPIRepoProvider) {
    this.leaveConversationAPIRepoProvider = leaveConversationAPIRepoProvider;
  }

  @Override
  public LeaveConversationUseCase get() {
    // The provider is called once for every get, so each use case receives whatever repo the
    // provider gives at that time.
    return newInstance(leaveConversationAPIRepoProvider.get());
  }

  /**
   * Not a shared instance: every call makes a new factory bound to the given provider.
   */
  public static ProcessedRecordFactory create(
      Provider<LeaveConversationAPIRepo> leaveConversationAPIRepoProvider) {
    return new ProcessedRecordFactory(leaveConversationAPIRepoProvider);
  }

  public static LeaveConversationUseCase newInstance(
      LeaveConversationAPIRepo leaveConversationAPIRepo) {
    return new LeaveConversationUseCase(leaveConversationAPIRepo);
  }
}
