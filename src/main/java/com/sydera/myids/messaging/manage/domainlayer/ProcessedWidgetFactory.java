/*
 * Builds ReportSpamUseCase objects for dependency injection. get asks the stored ReportSpamAPIRepo
 * provider for a repo and passes it to newInstance, which constructs the use case.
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
public final class ProcessedWidgetFactory implements Factory<ReportSpamUseCase> {
  private final Provider<ReportSpamAPIRepo> reportSpamAPIRepoProvider;

  public ProcessedWidgetFactory(Provider<ReportSpamAPIRepo> reportSpamAPIRepoProvider) {
    this.reportSpamAPIRepoProvider = reportSpamAPIRepoProvider;
  }

  @Override
  public ReportSpamUseCase get() {
    // The repo lookup happens on each get, so the provider alone controls whether use cases share
    // one repo.
    return newInstance(reportSpamAPIRepoProvider.get());
  }

  /**
   * Creates a separate factory per call, bound to the given provider.
   */
  public static ProcessedWidgetFactory create(
      Provider<ReportSpamAPIRepo> reportSpamAPIRepoProvider) {
    return new ProcessedWidgetFactory(reportSpamAPIRepoProvider);
  }

  public static ReportSpamUseCase newInstance(ReportSpamAPIRepo reportSpamAPIRepo) {
    return new ReportSpamUseCase(reportSpamAPIRepo);
  }
}
