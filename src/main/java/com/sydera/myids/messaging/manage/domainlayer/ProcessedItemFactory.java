/*
 * Builds GetOrgUserListUseCase objects for dependency injection. It asks the OrgUserListApiRepo
 * provider given at construction for a repo and passes that repo to the use case constructor.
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
public final class ProcessedItemFactory implements Factory<GetOrgUserListUseCase> {
  private final Provider<OrgUserListApiRepo> orgUserListApiRepoProvider;

  public ProcessedItemFactory(Provider<OrgUserListApiRepo> orgUserListApiRepoProvider) {
    this.orgUserListApiRepoProvider = orgUserListApiRepoProvider;
  }

  @Override
  public GetOrgUserListUseCase get() {
    // The provider is consulted again on every get, so whether use cases share a repo depends only
    // on what that provider returns.
    return newInstance(orgUserListApiRepoProvider.get());
  }

  /**
   * Returns a new factory on each call because every factory keeps its own provider.
   */
  public static ProcessedItemFactory create(
      Provider<OrgUserListApiRepo> orgUserListApiRepoProvider) {
    return new ProcessedItemFactory(orgUserListApiRepoProvider);
  }

  public static GetOrgUserListUseCase newInstance(OrgUserListApiRepo orgUserListApiRepo) {
    return new GetOrgUserListUseCase(orgUserListApiRepo);
  }
}
