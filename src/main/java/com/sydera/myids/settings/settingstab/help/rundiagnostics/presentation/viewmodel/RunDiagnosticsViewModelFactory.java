/*
 * Builds RunDiagnosticsViewModel objects in two stages: newInstance calls the no-argument
 * constructor, then get fills the view model's fields through the static setters of
 * RunDiagnosticsViewModelMembersInjector. Five providers, one per field, are kept from
 * construction. Each is asked for a value every time get runs, so a view model receives whatever
 * instances those providers return at that moment. The members injector uses the same providers
 * and the same field order, so the two classes set the same fields the same way.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer.RunDiagnosticData;
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.CreateCallUseCase;
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.GetDataChannelUseCase;
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.ImapPostStatusUseCase;
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.PushNotificationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RunDiagnosticsViewModelFactory implements Factory<RunDiagnosticsViewModel> {
  private final Provider<GetDataChannelUseCase> getDataChannelUseCaseProvider;

  /**
   * Its RunDiagnosticData value ends up in the view model's createCallActionHelper field.
   */
  private final Provider<RunDiagnosticData> createCallActionHelperProvider;

  private final Provider<ImapPostStatusUseCase> imapPostStatusUseCaseProvider;

  private final Provider<CreateCallUseCase> createCallUseCaseProvider;

  private final Provider<PushNotificationUseCase> pushNotificationUseCaseProvider;

  public RunDiagnosticsViewModelFactory(
      Provider<GetDataChannelUseCase> getDataChannelUseCaseProvider,
      Provider<RunDiagnosticData> createCallActionHelperProvider,
      Provider<ImapPostStatusUseCase> imapPostStatusUseCaseProvider,
      Provider<CreateCallUseCase> createCallUseCaseProvider,
      Provider<PushNotificationUseCase> pushNotificationUseCaseProvider) {
    this.getDataChannelUseCaseProvider = getDataChannelUseCaseProvider;
    this.createCallActionHelperProvider = createCallActionHelperProvider;
    this.imapPostStatusUseCaseProvider = imapPostStatusUseCaseProvider;
    this.createCallUseCaseProvider = createCallUseCaseProvider;
    this.pushNotificationUseCaseProvider = pushNotificationUseCaseProvider;
  }

  @Override
  public RunDiagnosticsViewModel get() {
    // Fields are set only after construction, so the view model constructor must not rely on any
    // of these five fields, because they are not yet injected at that point.
    RunDiagnosticsViewModel instance = newInstance();
    // Each provider is called once per get, in this fixed order. If a provider throws, later
    // fields stay unset and no view model is returned.
    RunDiagnosticsViewModelMembersInjector.injectGetDataChannelUseCase(instance, getDataChannelUseCaseProvider.get());
    RunDiagnosticsViewModelMembersInjector.injectCreateCallActionHelper(instance, createCallActionHelperProvider.get());
    RunDiagnosticsViewModelMembersInjector.injectImapPostStatusUseCase(instance, imapPostStatusUseCaseProvider.get());
    RunDiagnosticsViewModelMembersInjector.injectCreateCallUseCase(instance, createCallUseCaseProvider.get());
    RunDiagnosticsViewModelMembersInjector.injectPushNotificationUseCase(instance, pushNotificationUseCaseProvider.get());
    return instance;
  }

  public static RunDiagnosticsViewModelFactory create(
      Provider<GetDataChannelUseCase> getDataChannelUseCaseProvider,
      Provider<RunDiagnosticData> createCallActionHelperProvider,
      Provider<ImapPostStatusUseCase> imapPostStatusUseCaseProvider,
      Provider<CreateCallUseCase> createCallUseCaseProvider,
      Provider<PushNotificationUseCase> pushNotificationUseCaseProvider) {
    return new RunDiagnosticsViewModelFactory(getDataChannelUseCaseProvider, createCallActionHelperProvider, imapPostStatusUseCaseProvider, createCallUseCaseProvider, pushNotificationUseCaseProvider);
  }

  /**
   * Returns a bare view model with none of its injectable fields set. Callers must inject them, as
   * get does, before use.
   */
  public static RunDiagnosticsViewModel newInstance() {
    return new RunDiagnosticsViewModel();
  }
}
