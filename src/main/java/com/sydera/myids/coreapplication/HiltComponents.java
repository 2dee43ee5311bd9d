/*
 * Declares the Dagger component tree that Hilt injects from: a @Singleton root with an
 * activity-retained and a service component under it, activity and view-model components under the
 * retained one, fragment and view components under the activity one, and a view component under
 * the fragment one. Each parent learns of a child only through a small builder module in its own
 * module list, whose @Binds exposes the child's Builder as the matching Hilt builder interface.
 * Hilt's component managers fetch those builders through entry-point interfaces the parents
 * implement. They then cast the built child to the injector interfaces it implements to inject
 * each Android class.
 */
package com.sydera.myids.coreapplication;

import com.sydera.myids.contactAndRecentDetail.datalayer.data.RecentInfoViewModelModule;
import com.sydera.myids.contactAndRecentDetail.presentation.ui.RecentInfoFragmentInjector;
import com.sydera.myids.contactAndRecentDetail.presentation.ui.ContactDetailFragmentInjector;
import com.sydera.myids.datacallscreen.presentation.fragment.CallScreenManagementFragmentEntryPoint;
import com.sydera.myids.home.presentation.ui.activity.HomeActivityEntryPoint;
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments.KeypadFragmentEntryPoint;
import com.sydera.myids.messaging.manage.presentation.ui.fragments.ParticipantSelectionSocialEntryPoint;
import com.sydera.myids.messaging.manage.presentation.ui.fragments.PlusButtonBottomSheetEntryPoint;
import com.sydera.myids.messaging.manage.presentation.ui.fragments.RegularMessageChatScreenEntryPoint;
import com.sydera.myids.messaging.manage.presentation.ui.fragments.MessageChatScreenBaseEntryPoint;
import com.sydera.myids.messaging.manage.presentation.ui.fragments.SocialMessageChatScreenEntryPoint;
import com.sydera.myids.messaging.manage.presentation.ui.fragments.TemplateBottomSheetEntryPoint;
import com.sydera.myids.messaging.manage.presentation.viewmodels.ParticipantSelectionSmsViewModelModules;
import com.sydera.myids.messaging.manage.presentation.viewmodels.SmsSettingsViewModelModules;
import com.sydera.myids.messaging.manage.presentation.viewmodels.TemplateViewModelModules;
import com.sydera.myids.messaging.messagestab.presentation.ui.MessagesTabFragmentEntryPoint;
import com.sydera.myids.onboarding.presentation.ui.fragments.OTPScreenFragmentEntryPoint;
import com.sydera.myids.onboarding.presentation.ui.fragments.QRCodeScanFragmentEntryPoint;
import com.sydera.myids.onboarding.presentation.ui.fragments.WelcomeScreenFragmentEntryPoint;
import com.sydera.myids.onboarding.presentation.ui.fragments.ManualOnBoardFragmentEntryPoint;
import com.sydera.myids.onboarding.presentation.ui.fragments.MultilineNumberScreenFragmentEntryPoint;
import com.sydera.myids.onboarding.presentation.viewmodels.DashboardViewModelModule;
import com.sydera.myids.onboarding.presentation.viewmodels.OnboardingViewModelHiltModule;
import com.sydera.myids.onboarding.presentation.viewmodels.VerifyInfoViewModelModule;
import com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModelModules;
import com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.ContactSelectionViewModelModules;
import com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.CallHandlingFragmentEntryPoint;
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallForwardingViewModelModule;
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallHandlingViewModelModule;
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallSettingsViewModelModule;
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallSettingsDetailsViewModelModule;
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.SecondaryViewModelModule;
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.CallForwardingViewModelModule2;
import com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.fragment.ContactSettingsFragmentEntryPoint;
import com.sydera.myids.settings.settingstab.myschedule.presentation.ui.MyScheduleFragmentEntryPoint;
import com.sydera.myids.settings.settingstab.voicemail.presentation.ui.VoiceMailGreetingFragmentEntryPoint;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import javax.inject.Singleton;

/**
 * Dagger components and subcomponent builder modules that back Hilt injection for the application.
 */
public final class HiltComponents {
  /**
   * The class only groups nested declarations that Dagger reads from their annotations. The
   * private constructor keeps it from being instantiated, and nothing here needs an instance.
   */
  private HiltComponents() {
  }

  @Subcomponent
  @ViewScoped
  public abstract static class AppViewWithFragmentComponent implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Subcomponent(modules = ViewWithFragmentBuilderModule.class)
  @FragmentScoped
  public abstract static class AppFragmentComponent implements ContactDetailFragmentInjector, RecentInfoFragmentInjector,
      com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragmentInjector,
      com.sydera.myids.datacalls.recentstabs.presentation.ui.RecentFragmentEntryPoint,
      com.sydera.myids.datacallscreen.presentation.fragment.CallScreenAddNewCallerFragmentEntryPoint,
      CallScreenManagementFragmentEntryPoint,
      com.sydera.myids.deletedvoicemail.presentation.ui.DeletedVoiceMailFragmentEntryPoint,
      KeypadFragmentEntryPoint, MessageChatScreenBaseEntryPoint,
      com.sydera.myids.messaging.manage.presentation.ui.fragments.MessageViewDetailsEntryPoint,
      ParticipantSelectionSocialEntryPoint, PlusButtonBottomSheetEntryPoint, RegularMessageChatScreenEntryPoint,
      SocialMessageChatScreenEntryPoint, TemplateBottomSheetEntryPoint, MessagesTabFragmentEntryPoint,
      com.sydera.myids.onboarding.presentation.ui.fragments.AccountSetupFragmentEntryPoint,
      com.sydera.myids.onboarding.presentation.ui.fragments.DeviceNumberFragmentEntryPoint,
      com.sydera.myids.onboarding.presentation.ui.fragments.IntuneOnBoardFragmentEntryPoint,
      ManualOnBoardFragmentEntryPoint, MultilineNumberScreenFragmentEntryPoint, OTPScreenFragmentEntryPoint,
      com.sydera.myids.onboarding.presentation.ui.fragments.PermissionFragmentEntryPoint,
      QRCodeScanFragmentEntryPoint, WelcomeScreenFragmentEntryPoint,
      com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment.BlockNumberFragmentInjector,
      com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment.MainContactsFragmentInjector,
      com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.AssociatedUpdateDeviceNumberFragmentEntryPoint,
      com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.AssociatedUpdateOTPFragmentEntryPoint,
      com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.CallForwardingFragmentEntryPoint,
      CallHandlingFragmentEntryPoint,
      com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.CallSettingFragmentEntryPoint,
      ContactSettingsFragmentEntryPoint,
      com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment.E911AddPersonalInfoFragmentEntryPoint,
      com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment.E911PersonalInfoDetailFragmentEntryPoint,
      com.sydera.myids.settings.settingstab.e911.presentation.ui.fragment.E911TCFragmentEntryPoint,
      com.sydera.myids.settings.settingstab.main.presentation.ui.SettingsFragmentEntryPoint,
      com.sydera.myids.settings.settingstab.myschedule.presentation.ui.AvailabilityFragmentEntryPoint,
      MyScheduleFragmentEntryPoint,
      com.sydera.myids.settings.settingstab.ringtone.presentation.fragment.RingtoneListFragment_GeneratedInjector,
      com.sydera.myids.settings.settingstab.ringtone.presentation.fragment.SoundFragment_GeneratedInjector,
      VoiceMailGreetingFragmentEntryPoint, FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // Dagger implements this builder. FragmentBuilderModule, installed in AppActivityComponent,
    // exposes it as FragmentComponentBuilder. The fragment instance is set through the setters
    // inherited from that Hilt interface, and build() is then called.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views created in an activity rather than inside a fragment. ViewBuilderModule
   * makes it a child of AppActivityComponent. It lists no modules, so it only resolves bindings
   * from the activity, retained and singleton components.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class AppViewComponent implements ViewComponent, GeneratedComponent {
    /**
     * ViewBuilderModule binds this builder as ViewComponentBuilder. The activity component hands
     * it to ViewComponentManager through ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  @Subcomponent(modules = {
      com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel.AboutUsViewModelModules.BindsModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModelModules.BindsModule.class,
      com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel.AppUsageViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.AssociatedDeviceNumberViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.AssociatedOtpViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.help.presentation.ui.fragment.HelpFragmentViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.BlockContactSelectionViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.BlockNumberViewModelModules.BindsModule.class,
      SecondaryViewModelModule.BindsModule.class,
      CallForwardingViewModelModule2.BindsModule.class, ContactSelectionViewModelModules.BindsModule.class,
      CallForwardingViewModelModule.BindsModule.class, CallHandlingViewModelModule.BindsModule.class,
      com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenAddNewCallerViewModelModules.BindsModule.class,
      com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModelModules.BindsModule.class,
      CallSettingsViewModelModule.BindsModule.class,
      com.sydera.myids.contactAndRecentDetail.datalayer.data.ContactDetailViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.ContactSettingsViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.ContactSettingsDetailViewModelModules.BindsModule.class,
      com.sydera.myids.contacts.contactstab.presentation.viewmodel.ContactsViewModelModules.BindsModule.class,
      com.sydera.myids.deletedcontact.presentation.viewmodel.DeletedContactViewModelModules.BindsModule.class,
      com.sydera.myids.deletedvoicemail.presentation.viewmodel.DeletedVoiceMailViewModelModules.BindsModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.DeviceNumberViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911AddPersonalInfoViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911BaseViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoDetailViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911TcViewModelModules.BindsModule.class,
      com.sydera.myids.contacts.manage.presentation.viewmodel.ManageContactsViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.help.faq.presentation.viewmodel.FaqViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel.GdprViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.help.presentation.viewmodel.HelpViewModelModules.BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      com.sydera.myids.home.presentation.viewmodels.HomeViewModelModules.BindsModule.class,
      CallSettingsDetailsViewModelModule.BindsModule.class,
      com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModelModules.BindsModule.class,
      com.sydera.myids.datacallscreen.presentation.viewmodel.ManageCallScreenViewModelModules.BindsModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.IntuneOnBoardViewModelModules.BindsModule.class,
      com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel.KeypadViewModelModules.BindsModule.class,
      MainContactViewModelModules.BindsModule.class,
      com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenViewModelModules.BindsModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.ManualOnBoardViewModelModules.BindsModule.class,
      com.sydera.myids.contactAndRecentDetail.datalayer.data.MasterRecentAndContactViewModelModules.BindsModule.class,
      com.sydera.myids.messaging.manage.presentation.viewmodels.MessageManageViewModelModules.BindsModule.class,
      com.sydera.myids.messaging.manage.presentation.viewmodels.MessageViewDetailsViewModelModules.BindsModule.class,
      ParticipantSelectionSmsViewModelModules.BindsModule.class,
      com.sydera.myids.messaging.messagestab.presentation.viewmodels.MessagesTabViewModelModules.BindsModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.MultilineNumberViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel.MyScheduleViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel.MyUsageViewModelModules.BindsModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.OtpViewModelModules.BindsModule.class,
      com.sydera.myids.messaging.manage.presentation.viewmodels.ParticipantSelectionSocialViewModelModules.BindsModule.class,
      com.sydera.myids.messaging.manage.presentation.viewmodels.RegularMessageViewModelModules.BindsModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.PermissionViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel.PictureMessageViewModelModules.BindsModule.class,
      DashboardViewModelModule.BindsModule.class, RecentInfoViewModelModule.BindsModule.class,
      com.sydera.myids.datacalls.recentstabs.presentation.RecentTabViewModelModules.BindsModule.class,
      com.sydera.myids.messaging.manage.presentation.viewmodels.SmsMessageViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel.RunDiagnosticsViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.main.presentation.viewmodels.SettingsViewModelModules.BindsModule.class,
      SmsSettingsViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.RingtoneViewModelModules.BindsModule.class,
      com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.SoundViewModelModules.BindsModule.class,
      OnboardingViewModelHiltModule.BindsModule.class,
      TemplateViewModelModules.BindsModule.class,
      com.sydera.myids.onboarding.viewmodels.SessionViewModelModules.BindsModule.class,
      com.sydera.myids.onboarding.viewmodels.SignInViewModelModules.BindsModule.class,
      VerifyInfoViewModelModule.BindsModule.class,
      com.sydera.myids.settings.settingstab.voicemail.presentation.viewmodels.VoiceMailViewModelModules.BindsModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.WelcomeScreenViewModelModules.BindsModule.class})
  @ViewModelScoped
  public abstract static class AppViewModelComponent implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // ViewModelBuilderModule, which sits in the retained component, binds this builder as
    // ViewModelComponentBuilder. That makes it injectable in the retained component and in every
    // descendant, including the activity component. Each use sets the per-view-model inputs that
    // the Hilt builder interface declares, then calls build().
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent(modules = {HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class, FragmentBuilderModule.class,
      ViewBuilderModule.class})
  @ActivityScoped
  public abstract static class AppActivityComponent implements
      com.sydera.myids.addeditcontact.presentation.ui.AddEditContactActivityInjector,
      com.sydera.myids.contactAndRecentDetail.presentation.ui.RecentAndContactInfoActivityInjector,
      com.sydera.myids.datacallscreen.presentation.activity.ManageCallScreenActivityEntryPoint,
      com.sydera.myids.deletedcontact.presentation.ui.DeletedContactActivityEntryPoint,
      com.sydera.myids.deletedvoicemail.presentation.ui.DeletedVoiceMailActivityEntryPoint,
      com.sydera.myids.graph.SignInActivityEntryPoint,
      com.sydera.myids.home.presentation.ui.activity.HomeActivityNewEntryPoint, HomeActivityEntryPoint,
      com.sydera.myids.home.presentation.ui.keypad.presentation.ui.activity.ActivityCallEntryPoint,
      com.sydera.myids.messaging.manage.presentation.ui.ImageProcessingActivityEntryPoint,
      com.sydera.myids.messaging.manage.presentation.ui.MessageDetailsActivityNewEntryPoint,
      com.sydera.myids.messaging.manage.presentation.ui.PreviewImageActivityEntryPoint,
      com.sydera.myids.onboarding.presentation.ui.MainOnBoardingActivityEntryPoint,
      com.sydera.myids.onboarding.presentation.ui.UpdateDeviceNumberActivityEntryPoint,
      com.sydera.myids.settings.compose.SettingContainerActivityInjector,
      com.sydera.myids.settings.settingstab.aboutus.presentation.ui.AboutUsActivityInjector,
      com.sydera.myids.settings.settingstab.appusage.presentation.activity.AppUsageActivityComponent,
      com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.activity.BlockNumberActivityInjector,
      com.sydera.myids.settings.settingstab.callsettings.presentation.activity.AssociatedDeviceNumberInjector,
      com.sydera.myids.settings.settingstab.callsettings.presentation.activity.CallHandlingActivityNewInjector,
      com.sydera.myids.settings.settingstab.callsettings.presentation.activity.CallHandlingContactSelectionInjector,
      com.sydera.myids.settings.settingstab.callsettings.presentation.activity.CallSettingActivityInjector,
      com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.activity.ContactSettingActivityInjector,
      com.sydera.myids.settings.settingstab.e911.presentation.ui.E911BaseActivityEntryPoint,
      com.sydera.myids.settings.settingstab.help.presentation.ui.activity.HelpBaseActivityEntryPoint,
      com.sydera.myids.settings.settingstab.myschedule.presentation.ui.MyScheduleActivityEntryPoint,
      com.sydera.myids.settings.settingstab.ringtone.presentation.activity.RingtoneSoundBaseActivityEntryPoint,
      com.sydera.myids.settings.settingstab.voicemail.presentation.ui.VVMBaseActivityEntryPoint, ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // ActivityBuilderModule, listed in AppActivityRetainedComponent, binds this builder as
    // ActivityComponentBuilder. ActivityComponentManager fetches it through
    // ActivityComponentBuilderEntryPoint, sets the activity, and builds one component per
    // activity.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(modules = {
      com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel.AboutUsViewModelModules.KeyModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.AccountSetupViewModelModules.KeyModule.class,
      com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel.AppUsageViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.AssociatedDeviceNumberViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.AssociatedOtpViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.help.presentation.ui.fragment.HelpFragmentViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.BlockContactSelectionViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.BlockNumberViewModelModules.KeyModule.class,
      SecondaryViewModelModule.KeyModule.class,
      CallForwardingViewModelModule2.KeyModule.class, ContactSelectionViewModelModules.KeyModule.class,
      CallForwardingViewModelModule.KeyModule.class, CallHandlingViewModelModule.KeyModule.class,
      com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenAddNewCallerViewModelModules.KeyModule.class,
      com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenManagementViewModelModules.KeyModule.class,
      CallSettingsViewModelModule.KeyModule.class,
      com.sydera.myids.contactAndRecentDetail.datalayer.data.ContactDetailViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.ContactSettingsViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.ContactSettingsDetailViewModelModules.KeyModule.class,
      com.sydera.myids.contacts.contactstab.presentation.viewmodel.ContactsViewModelModules.KeyModule.class,
      com.sydera.myids.deletedcontact.presentation.viewmodel.DeletedContactViewModelModules.KeyModule.class,
      com.sydera.myids.deletedvoicemail.presentation.viewmodel.DeletedVoiceMailViewModelModules.KeyModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.DeviceNumberViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911AddPersonalInfoViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911BaseViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoDetailViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911TcViewModelModules.KeyModule.class,
      com.sydera.myids.contacts.manage.presentation.viewmodel.ManageContactsViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.help.faq.presentation.viewmodel.FaqViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel.GdprViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.help.presentation.viewmodel.HelpViewModelModules.KeyModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_SavedStateHandleModule.class,
      com.sydera.myids.home.presentation.viewmodels.HomeViewModelModules.KeyModule.class,
      CallSettingsDetailsViewModelModule.KeyModule.class,
      com.sydera.myids.messaging.manage.presentation.viewmodels.MessageChatScreenBaseViewModelModules.KeyModule.class,
      com.sydera.myids.datacallscreen.presentation.viewmodel.ManageCallScreenViewModelModules.KeyModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.IntuneOnBoardViewModelModules.KeyModule.class,
      com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel.KeypadViewModelModules.KeyModule.class,
      MainContactViewModelModules.KeyModule.class,
      com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenViewModelModules.KeyModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.ManualOnBoardViewModelModules.KeyModule.class,
      com.sydera.myids.contactAndRecentDetail.datalayer.data.MasterRecentAndContactViewModelModules.KeyModule.class,
      com.sydera.myids.messaging.manage.presentation.viewmodels.MessageManageViewModelModules.KeyModule.class,
      com.sydera.myids.messaging.manage.presentation.viewmodels.MessageViewDetailsViewModelModules.KeyModule.class,
      ParticipantSelectionSmsViewModelModules.KeyModule.class,
      com.sydera.myids.messaging.messagestab.presentation.viewmodels.MessagesTabViewModelModules.KeyModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.MultilineNumberViewModelModules.KeyModule.class,
      ActivityBuilderModule.class, ViewModelBuilderModule.class,
      com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel.MyScheduleViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel.MyUsageViewModelModules.KeyModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.OtpViewModelModules.KeyModule.class,
      com.sydera.myids.messaging.manage.presentation.viewmodels.ParticipantSelectionSocialViewModelModules.KeyModule.class,
      com.sydera.myids.messaging.manage.presentation.viewmodels.RegularMessageViewModelModules.KeyModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.PermissionViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel.PictureMessageViewModelModules.KeyModule.class,
      DashboardViewModelModule.KeyModule.class, RecentInfoViewModelModule.KeyModule.class,
      com.sydera.myids.datacalls.recentstabs.presentation.RecentTabViewModelModules.KeyModule.class,
      com.sydera.myids.messaging.manage.presentation.viewmodels.SmsMessageViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.help.rundiagnostics.presentation.viewmodel.RunDiagnosticsViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.main.presentation.viewmodels.SettingsViewModelModules.KeyModule.class,
      SmsSettingsViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.RingtoneViewModelModules.KeyModule.class,
      com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.SoundViewModelModules.KeyModule.class,
      OnboardingViewModelHiltModule.KeyModule.class,
      TemplateViewModelModules.KeyModule.class,
      com.sydera.myids.onboarding.viewmodels.SessionViewModelModules.KeyModule.class,
      com.sydera.myids.onboarding.viewmodels.SignInViewModelModules.KeyModule.class,
      VerifyInfoViewModelModule.KeyModule.class,
      com.sydera.myids.settings.settingstab.voicemail.presentation.viewmodels.VoiceMailViewModelModules.KeyModule.class,
      com.sydera.myids.onboarding.presentation.viewmodels.WelcomeScreenViewModelModules.KeyModule.class})
  @ActivityRetainedScoped
  public abstract static class AppActivityRetainedComponent implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // ActivityRetainedBuilderModule, listed in the root, binds this builder as
    // ActivityRetainedComponentBuilder. Hilt's retained component manager obtains it from the root
    // through ActivityRetainedComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  @Subcomponent
  @ServiceScoped
  public abstract static class AppServiceComponent implements
      com.sydera.myids.contacts.contactstab.datalayer.service.ExchangeContactSyncServiceEntryPoint,
      ServiceComponent, GeneratedComponent {
    /**
     * ServiceBuilderModule binds this builder as ServiceComponentBuilder. ServiceComponentManager
     * obtains it through ServiceComponentBuilderEntryPoint on AppComponent, sets the service, and
     * builds.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(modules = {app.di.AppModule.class, di.DatabaseModule.class, di.PreferencesModule.class,
      ApplicationContextModule.class, di.RepositoryModule.class,
      com.sydera.myids.network.client.NetworkClientModule.class,
      com.sydera.myids.network.onboardingclient.evaluateOrgID.EvaluateOrgIdModule.class,
      com.sydera.myids.network.onboardingclient.getrelationrange.GetRelationRangeModule.class,
      com.sydera.myids.network.getRelationNumber.GetRelationNumberModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class, androidx.hilt.work.HiltWrapper_WorkerFactoryModule.class,
      com.sydera.myids.coreapplication.workmanager.WorkManagerModule.class, ActivityRetainedBuilderModule.class,
      ServiceBuilderModule.class, di.UseCaseModule.class,
      com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelModule.class,
      com.sydera.myids.network.callFeedback.CallFeedbackModule.class})
  @Singleton
  public abstract static class AppComponent implements AppComponentEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  // Builder modules that register each subcomponent with its parent component.

  @dagger.Module(subcomponents = AppViewWithFragmentComponent.class)
  @DisableInstallInCheck
  interface ViewWithFragmentBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(AppViewWithFragmentComponent.Builder builder);
  }

  /**
   * Only AppActivityComponent lists this module, so fragment components are always built beneath
   * an activity component. Fragment-scoped bindings can therefore depend on activity-scoped ones.
   */
  @dagger.Module(subcomponents = AppFragmentComponent.class)
  @DisableInstallInCheck
  interface FragmentBuilderModule {
    /**
     * FragmentComponentManager asks for a FragmentComponentBuilder. Through this alias it receives
     * AppFragmentComponent.Builder, sets the fragment, and builds the component that it then casts
     * to the fragment's injector type.
     */
    @Binds
    FragmentComponentBuilder bind(AppFragmentComponent.Builder builder);
  }

  /**
   * Listed by AppActivityComponent beside FragmentBuilderModule. This makes AppViewComponent a
   * sibling of AppFragmentComponent rather than its child.
   */
  @dagger.Module(subcomponents = AppViewComponent.class)
  @DisableInstallInCheck
  interface ViewBuilderModule {
    /**
     * Aliases AppViewComponent.Builder to ViewComponentBuilder. That is the type the activity
     * component returns through ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(AppViewComponent.Builder builder);
  }

  /**
   * Listed by AppActivityRetainedComponent, so each view-model component is built beneath the
   * retained component and not beneath an activity. View-model dependencies can use retained and
   * singleton bindings but never activity-scoped ones, which would be recreated with the activity.
   */
  @dagger.Module(subcomponents = AppViewModelComponent.class)
  @DisableInstallInCheck
  interface ViewModelBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(AppViewModelComponent.Builder builder);
  }

  /**
   * Listed by AppActivityRetainedComponent. Every activity component is a child of the retained
   * component that outlives it, so several activity components can be built in turn under one
   * retained component.
   */
  @dagger.Module(subcomponents = AppActivityComponent.class)
  @DisableInstallInCheck
  interface ActivityBuilderModule {
    /**
     * Aliases AppActivityComponent.Builder to ActivityComponentBuilder. The retained component
     * returns it through ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(AppActivityComponent.Builder builder);
  }

  /**
   * Listed by the root AppComponent, making the retained component a direct child of the singleton
   * scope.
   */
  @dagger.Module(subcomponents = AppActivityRetainedComponent.class)
  @DisableInstallInCheck
  interface ActivityRetainedBuilderModule {
    /**
     * Aliases AppActivityRetainedComponent.Builder to ActivityRetainedComponentBuilder. The root
     * exposes it through the HiltWrapper retained builder entry point, and a retained component is
     * built from it before any activity component.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(AppActivityRetainedComponent.Builder builder);
  }

  /**
   * Listed by the root AppComponent, making the service component a direct child of the singleton
   * scope and independent of any activity.
   */
  @dagger.Module(subcomponents = AppServiceComponent.class)
  @DisableInstallInCheck
  interface ServiceBuilderModule {
    /**
     * Aliases AppServiceComponent.Builder to ServiceComponentBuilder. This is what the root
     * returns to ServiceComponentManager; without it, injected services could not get a component.
     */
    @Binds
    ServiceComponentBuilder bind(AppServiceComponent.Builder builder);
  }
}
