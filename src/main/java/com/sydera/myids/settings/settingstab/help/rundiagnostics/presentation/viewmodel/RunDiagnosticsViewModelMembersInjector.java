/*
 * Sets the five injectable fields of an existing RunDiagnosticsViewModel. injectMembers reads one
 * value from each stored provider and hands it to a matching static setter. Those setters assign
 * the field directly, so the field must be visible from this package.
 * RunDiagnosticsViewModelFactory calls the same setters. Each InjectedFieldSignature names the
 * exact field its setter writes, linking setter and field by fully qualified name.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer.RunDiagnosticData;
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.CreateCallUseCase;
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.GetDataChannelUseCase;
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.ImapPostStatusUseCase;
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.PushNotificationUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class RunDiagnosticsViewModelMembersInjector implements MembersInjector<RunDiagnosticsViewModel> {
  /**
   * Every provider here has a different type, so create and the constructor cannot receive two
   * arguments in swapped order without a compile error.
   */
  private final Provider<GetDataChannelUseCase> getDataChannelUseCaseProvider;

  private final Provider<RunDiagnosticData> createCallActionHelperProvider;

  private final Provider<ImapPostStatusUseCase> imapPostStatusUseCaseProvider;

  private final Provider<CreateCallUseCase> createCallUseCaseProvider;

  private final Provider<PushNotificationUseCase> pushNotificationUseCaseProvider;

  public RunDiagnosticsViewModelMembersInjector(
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

  /**
   * Returns the interface type, so callers depend only on MembersInjector and not on this class.
   */
  public static MembersInjector<RunDiagnosticsViewModel> create(
      Provider<GetDataChannelUseCase> getDataChannelUseCaseProvider,
      Provider<RunDiagnosticData> createCallActionHelperProvider,
      Provider<ImapPostStatusUseCase> imapPostStatusUseCaseProvider,
      Provider<CreateCallUseCase> createCallUseCaseProvider,
      Provider<PushNotificationUseCase> pushNotificationUseCaseProvider) {
    return new RunDiagnosticsViewModelMembersInjector(getDataChannelUseCaseProvider, createCallActionHelperProvider, imapPostStatusUseCaseProvider, createCallUseCaseProvider, pushNotificationUseCaseProvider);
  }

  /**
   * Can run on a view model built elsewhere. Running it again replaces every field with fresh
   * provider values, since nothing checks whether a field is already set.
   */
  @Override
  public void injectMembers(RunDiagnosticsViewModel instance) {
    // Providers are queried in field-declaration order. If one throws, the fields before it stay
    // set and the fields after it keep their old values.
    injectGetDataChannelUseCase(instance, getDataChannelUseCaseProvider.get());
    injectCreateCallActionHelper(instance, createCallActionHelperProvider.get());
    injectImapPostStatusUseCase(instance, imapPostStatusUseCaseProvider.get());
    injectCreateCallUseCase(instance, createCallUseCaseProvider.get());
    injectPushNotificationUseCase(instance, pushNotificationUseCaseProvider.get());
  }

  /**
   * Static, so the factory can call it without building an injector. A null instance throws
   * NullPointerException, while a null value is stored as is.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel.RunDiagnosticsViewModel.getDataChannelUseCase")
  public static void injectGetDataChannelUseCase(RunDiagnosticsViewModel instance,
      GetDataChannelUseCase getDataChannelUseCase) {
    instance.getDataChannelUseCase = getDataChannelUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel.RunDiagnosticsViewModel.createCallActionHelper")
  public static void injectCreateCallActionHelper(RunDiagnosticsViewModel instance,
      RunDiagnosticData createCallActionHelper) {
    // Writes the RunDiagnosticData value to the field named createCallActionHelper, as the
    // signature annotation above records.
    instance.createCallActionHelper = createCallActionHelper;
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel.RunDiagnosticsViewModel.imapPostStatusUseCase")
  public static void injectImapPostStatusUseCase(RunDiagnosticsViewModel instance,
      ImapPostStatusUseCase imapPostStatusUseCase) {
    // Plain field write with no check, so the last value assigned wins.
    instance.imapPostStatusUseCase = imapPostStatusUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel.RunDiagnosticsViewModel.createCallUseCase")
  public static void injectCreateCallUseCase(RunDiagnosticsViewModel instance,
      CreateCallUseCase createCallUseCase) {
    // Same direct assignment as the other setters, shared by injectMembers and the view model
    // factory.
    instance.createCallUseCase = createCallUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel.RunDiagnosticsViewModel.pushNotificationUseCase")
  public static void injectPushNotificationUseCase(RunDiagnosticsViewModel instance,
      PushNotificationUseCase pushNotificationUseCase) {
    // Last field in the injection order, so it is set only if every earlier provider returned
    // without throwing.
    instance.pushNotificationUseCase = pushNotificationUseCase;
  }
}
