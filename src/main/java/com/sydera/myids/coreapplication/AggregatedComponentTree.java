/*
 * Declares the Hilt component tree rooted at MyIDsApplication. The class has no members and exists
 * to carry @ComponentTreeDeps, which Hilt reads to assemble the application's components. The
 * annotation names three groups: aggregated modules and entry points, the component and builder
 * definitions that shape the hierarchy, and the root. Hilt builds the tree from the classes named
 * here, so a module or entry point missing from aggregatedDeps does not reach any component.
 */
package com.sydera.myids.coreapplication;

import dagger.hilt.internal.aggregatedroot.codegen._com_sydera_myids_coreapplication_MyIDsApplication;
import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ActivityComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ActivityRetainedComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_FragmentComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ServiceComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ViewComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ViewModelComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_components_ViewWithFragmentComponent;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ActivityComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ActivityRetainedComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_FragmentComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ServiceComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ViewComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ViewModelComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_android_internal_builders_ViewWithFragmentComponentBuilder;
import dagger.hilt.processor.internal.definecomponent.codegen._dagger_hilt_components_SingletonComponent;

import app.hilt.aggregated.WorkerFactorySingletonDeps;
import app.hilt.aggregated.AddEditActivityDeps;
import app.hilt.aggregated.AddEditContactViewModelBindsDeps;
import app.hilt.aggregated.AddEditContactViewModelKeyDeps;
import app.hilt.aggregated.ContactDetailViewModelBindsDeps;
import app.hilt.aggregated.ContactDetailViewModelKeyDeps;
import app.hilt.aggregated.MasterRecentAndContactViewModelBindsDeps;
import app.hilt.aggregated.MasterRecentAndContactViewModelKeyDeps;
import app.hilt.aggregated.RecentInfoViewModelBindsDeps;
import app.hilt.aggregated.RecentInfoViewModelKeyDeps;
import app.hilt.aggregated.ContactDetailFragmentDeps;
import app.hilt.aggregated.RecentAndContactInfoActivityDeps;
import app.hilt.aggregated.RecentInfoFragmentDeps;
import app.hilt.aggregated.ExchangeContactSyncServiceEntryDeps;
import app.hilt.aggregated.NewContactsFragmentEntryDeps;
import app.hilt.aggregated.ContactsViewModelBindsDeps;
import app.hilt.aggregated.ContactsViewModelKeyDeps;
import app.hilt.aggregated.ExchangeContactViewModelBindsDeps;
import app.hilt.aggregated.ExchangeContactViewModelKeyDeps;
import app.hilt.aggregated.MyIDsApplicationEntryDeps;
import app.hilt.aggregated.MultiLineIdentifierWorkManagerModuleDeps;
import app.hilt.aggregated.RecentTabViewModelBindsDeps;
import app.hilt.aggregated.RecentTabViewModelKeyDeps;
import app.hilt.aggregated.RecentFragmentEntryDeps;
import app.hilt.aggregated.ManageCallScreenActivityEntryDeps;
import app.hilt.aggregated.CallScreenAddNewCallerFragmentEntryDeps;
import app.hilt.aggregated.CallScreenManagementFragmentDeps;
import app.hilt.aggregated.CallScreenAddNewCallerBindsDeps;
import app.hilt.aggregated.CallScreenAddNewCallerKeyDeps;
import app.hilt.aggregated.CallScreenManagementBindsDeps;
import app.hilt.aggregated.CallScreenManagementKeyDeps;
import app.hilt.aggregated.IncomingCallScreenBindsDeps;
import app.hilt.aggregated.IncomingCallScreenKeyDeps;
import app.hilt.aggregated.ManageCallScreenActivityBindsDeps;
import app.hilt.aggregated.ManageCallScreenActivityKeyDeps;
import app.hilt.aggregated.DeletedContactActivityEntryDeps;
import app.hilt.aggregated.DeletedContactViewModelBindsDeps;
import app.hilt.aggregated.DeletedContactViewModelKeyDeps;
import app.hilt.aggregated.DeletedVoiceMailActivityEntryDeps;
import app.hilt.aggregated.DeletedVoiceMailFragmentEntryDeps;
import app.hilt.aggregated.DeletedVoiceViewModelBindsDeps;
import app.hilt.aggregated.DeletedVoiceViewModelKeyDeps;
import app.hilt.aggregated.AppContactModuleDeps;
import app.hilt.aggregated.AppModuleDeps;
import app.hilt.aggregated.AppSettingModuleDeps;
import app.hilt.aggregated.ContactModuleDeps;
import app.hilt.aggregated.SatelliteModuleDeps;
import app.hilt.aggregated.SignInActivityEntryDeps;
import app.hilt.aggregated.HomeActivityNewEntryDeps;
import aggregated.AppCompactActivityNewEntryDeps;
import app.hilt.aggregated.ActivityCallEntryDeps;
import app.hilt.aggregated.KeypadFragmentEntryDeps;
import app.hilt.aggregated.KeypadViewModelBindsDeps;
import app.hilt.aggregated.KeypadViewModelKeyDeps;
import app.hilt.aggregated.HomeActivityViewModelBindsDeps;
import app.hilt.aggregated.HomeActivityViewModelKeyDeps;
import app.hilt.aggregated.ImageProcessingActivityDeps;
import app.hilt.aggregated.MessageDetailsActivityNewDeps;
import app.hilt.aggregated.PreviewImageActivityDeps;
import app.hilt.aggregated.MessageChatScreenBaseFragmentDeps;
import app.hilt.aggregated.MessageViewDetailsFragmentDeps;
import app.hilt.aggregated.ParticipantSelectionSocialFragmentDeps;
import app.hilt.aggregated.PlusButtonBottomSheetDialogFragmentDeps;
import app.hilt.aggregated.RegularMessageChatScreenFragmentDeps;
import app.hilt.aggregated.SocialMessageChatScreenEntryDeps;
import app.hilt.aggregated.TemplateBottomSheetEntryDeps;
import app.hilt.aggregated.ImageProcessViewModelBindsDeps;
import app.hilt.aggregated.ImageProcessViewModelKeyDeps;
import app.hilt.aggregated.MessageChatScreenBaseViewModelBindsDeps;
import app.hilt.aggregated.MessageChatScreenBaseViewModelKeyDeps;
import app.hilt.aggregated.MessageDetailsActivityViewModelBindsDeps;
import app.hilt.aggregated.MessageDetailsActivityViewModelKeyDeps;
import app.hilt.aggregated.MessageViewDetailsViewModelBindsDeps;
import app.hilt.aggregated.MessageViewDetailsViewModelKeyDeps;
import app.hilt.aggregated.ParticipantSelectionSocialViewModelBindsDeps;
import app.hilt.aggregated.ParticipantSelectionSocialViewModelKeyDeps;
import app.hilt.aggregated.ParticipantSelectionViewModelBindsDeps;
import app.hilt.aggregated.ParticipantSelectionKeyModuleDeps;
import app.hilt.aggregated.RegularMessageChatBindsModuleDeps;
import app.hilt.aggregated.RegularMessageChatKeyModuleDeps;
import app.hilt.aggregated.SocialMessageChatBindsDeps;
import app.hilt.aggregated.SocialMessageChatKeyDeps;
import app.hilt.aggregated.TemplateViewModelBindsDeps;
import app.hilt.aggregated.TemplateViewModelKeyDeps;
import app.hilt.aggregated.MessagesTabFragmentDeps;
import app.hilt.aggregated.MessagesTabViewModelBindsDeps;
import app.hilt.aggregated.MessagesTabViewModelKeyDeps;
import app.hilt.aggregated.UpLoadLogsToElkJobServiceDeps;
import app.hilt.aggregated.GetIdentityWorkerDeps;
import app.hilt.aggregated.GetRelationshipNumberWorkerDeps;
import app.hilt.aggregated.GetOrgWorkerDeps;
import app.hilt.aggregated.GetRelationRangeWorkerDeps;
import app.hilt.aggregated.SetDataChannelWorkerDeps;
import app.hilt.aggregated.MainOnBoardingActivityEntryDeps;
import app.hilt.aggregated.UpdateDeviceNumberActivityEntryDeps;
import app.hilt.aggregated.AccountSetupFragmentEntryDeps;
import app.hilt.aggregated.DeviceNumberFragmentEntryDeps;
import app.hilt.aggregated.IntuneOnBoardFragmentEntryDeps;
import app.hilt.aggregated.ManualOnBoardFragmentEntryDeps;
import app.hilt.aggregated.MultilineNumberScreenFragmentEntryDeps;
import app.hilt.aggregated.OtpScreenFragmentEntryDeps;
import app.hilt.aggregated.PermissionFragmentEntryDeps;
import app.hilt.aggregated.QrCodeScanFragmentEntryDeps;
import app.hilt.aggregated.WelcomeScreenFragmentDeps;
import app.hilt.aggregated.AccountSetupViewModelBindsDeps;
import app.hilt.aggregated.AccountSetupViewModelKeyDeps;
import app.hilt.aggregated.DeviceNumberViewModelBindsDeps;
import app.hilt.aggregated.DeviceNumberViewModelKeyDeps;
import app.hilt.aggregated.IntuneOnBoardViewModelBindsDeps;
import app.hilt.aggregated.IntuneOnBoardViewModelKeyDeps;
import app.hilt.aggregated.ManualViewModelBindsDeps;
import app.hilt.aggregated.ManualViewModelKeyDeps;
import app.hilt.aggregated.MultilineNumberScreenViewModelBindsDeps;
import app.hilt.aggregated.MultilineNumberScreenViewModelKeyDeps;
import app.hilt.aggregated.OTPViewModelBindsDeps;
import app.hilt.aggregated.OTPViewModelKeyDeps;
import app.hilt.aggregated.PermissionsViewModelBindsDeps;
import app.hilt.aggregated.PermissionsViewModelKeyDeps;
import app.hilt.aggregated.QRViewModelBindsDeps;
import app.hilt.aggregated.QRViewModelKeyDeps;
import app.hilt.aggregated.TCViewModelBindsDeps;
import app.hilt.aggregated.TCViewModelKeyDeps;
import app.hilt.aggregated.VerifyInfoViewModelBindsDeps;
import app.hilt.aggregated.VerifyInfoViewModelKeyDeps;
import app.hilt.aggregated.WelcomeViewModelBindsDeps;
import app.hilt.aggregated.WelcomeViewModelKeyDeps;
import app.hilt.aggregated.UpdateDeviceNumberViewModelBindsDeps;
import app.hilt.aggregated.UpdateDeviceNumberViewModelKeyDeps;
import app.hilt.aggregated.UpdateDeviceOTPViewModelBindsDeps;
import app.hilt.aggregated.UpdateDeviceOtpKeyModuleDeps;
import app.hilt.aggregated.SettingContainerActivityDeps;
import app.hilt.aggregated.AboutUsActivityDeps;
import app.hilt.aggregated.AboutUsViewModelBindsDeps;
import app.hilt.aggregated.AboutUsViewModelKeyDeps;
import app.hilt.aggregated.AppUsageActivityDeps;
import app.hilt.aggregated.AppUsageViewModelBindsDeps;
import app.hilt.aggregated.AppUsageViewModelKeyDeps;
import app.hilt.aggregated.MyUsageViewModelBindsDeps;
import app.hilt.aggregated.MyUsageViewModelKeyDeps;
import app.hilt.aggregated.BlockNumberBaseActivityEntryDeps;
import app.hilt.aggregated.BlockNumberMainFragmentEntryDeps;
import app.hilt.aggregated.MainContactsFragmentEntryDeps;
import app.hilt.aggregated.BlockContactSelectionViewModelBindsDeps;
import app.hilt.aggregated.BlockContactSelectionViewModelKeyDeps;
import app.hilt.aggregated.BlockNumberMainViewModelBindsDeps;
import app.hilt.aggregated.BlockNumberMainViewModelKeyDeps;
import app.hilt.aggregated.MainContactViewModelBindsDeps;
import app.hilt.aggregated.MainContactViewModelKeyDeps;
import app.hilt.aggregated.AssociatedDeviceNumberActivityEntryDeps;
import app.hilt.aggregated.CallHandlingActivityNewEntryDeps;
import app.hilt.aggregated.CallHandlingContactSelectionActivityEntryDeps;
import app.hilt.aggregated.CallSettingActivityEntryDeps;
import app.hilt.aggregated.AssociatedUpdateDeviceNumberFragmentEntryDeps;
import app.hilt.aggregated.AssociatedUpdateOtpFragmentEntryDeps;
import app.hilt.aggregated.CallForwardingFragmentEntryDeps;
import app.hilt.aggregated.CallHandlingContactSelectionViewModelBindsDeps;
import app.hilt.aggregated.CallHandlingContactSelectionViewModelKeyDeps;
import app.hilt.aggregated.CallHandlingFragmentDeps;
import app.hilt.aggregated.CallSettingFragmentDeps;
import app.hilt.aggregated.AssociatedUpdateDeviceNumberViewModelBindsDeps;
import app.hilt.aggregated.AssociatedUpdateDeviceNumberViewModelKeyDeps;
import app.hilt.aggregated.AssociatedUpdateOTPViewModelBindsDeps;
import app.hilt.aggregated.AssociatedUpdateOTPViewModelKeyDeps;
import app.hilt.aggregated.CallForwardingNewViewModelBindsDeps;
import app.hilt.aggregated.CallForwardingNewViewModelKeyDeps;
import app.hilt.aggregated.CallForwardingViewModelBindsDeps;
import app.hilt.aggregated.CallForwardingViewModelKeyDeps;
import app.hilt.aggregated.CallHandlingNewViewModelBindsDeps;
import app.hilt.aggregated.CallHandlingNewViewModelKeyDeps;
import app.hilt.aggregated.CallHandlingViewModelBindsDeps;
import app.hilt.aggregated.CallHandlingViewModelKeyDeps;
import app.hilt.aggregated.CallSettingsNewViewModelBindsDeps;
import app.hilt.aggregated.CallSettingsNewViewModelKeyDeps;
import app.hilt.aggregated.IdentityCallSettingsViewModelBindsDeps;
import app.hilt.aggregated.IdentityCallSettingsViewModelKeyDeps;
import app.hilt.aggregated.ContactSettingActivityEntryDeps;
import app.hilt.aggregated.ContactSettingsFragmentEntryDeps;
import app.hilt.aggregated.ContactSettingsViewModelNewBindsDeps;
import app.hilt.aggregated.ContactSettingsViewModelNewKeyDeps;
import app.hilt.aggregated.ContactSettingsViewModelBindsDeps;
import app.hilt.aggregated.ContactSettingsViewModelKeyDeps;
import app.hilt.aggregated.E911BaseActivityDeps;
import app.hilt.aggregated.E911AddPersonalInfoFragmentDeps;
import app.hilt.aggregated.E911PersonalInfoDetailFragmentDeps;
import app.hilt.aggregated.E911TCFragmentDeps;
import app.hilt.aggregated.E911BaseViewModelBindsDeps;
import app.hilt.aggregated.E911BaseViewModelKeyDeps;
import app.hilt.aggregated.E911PersonalInfoDetailViewModelBindsDeps;
import app.hilt.aggregated.E911PersonalInfoDetailViewModelKeyDeps;
import app.hilt.aggregated.E911PersonalInfoViewModelBindsDeps;
import app.hilt.aggregated.E911PersonalInfoViewModelKeyDeps;
import app.hilt.aggregated.E911TcViewModelBindsDeps;
import app.hilt.aggregated.E911TcViewModelKeyDeps;
import app.hilt.aggregated.FaqViewModelBindsDeps;
import app.hilt.aggregated.FaqViewModelKeyDeps;
import app.hilt.aggregated.GdprViewModelBindsDeps;
import app.hilt.aggregated.GdprViewModelKeyDeps;
import app.hilt.aggregated.HelpBaseActivityEntryDeps;
import app.hilt.aggregated.BaseHelpFragmentViewModelBindsDeps;
import app.hilt.aggregated.BaseHelpFragmentViewModelKeyDeps;
import app.hilt.aggregated.HelpBaseViewModelBindsDeps;
import app.hilt.aggregated.HelpBaseViewModelKeyDeps;
import app.hilt.aggregated.RunDiagnosticsViewModelBindsDeps;
import app.hilt.aggregated.RunDiagnosticsViewModelKeyDeps;
import app.hilt.aggregated.SettingsFragmentEntryDeps;
import app.hilt.aggregated.SettingsViewModelBindsDeps;
import app.hilt.aggregated.SettingsViewModelKeyDeps;
import app.hilt.aggregated.AvailabilityFragmentDeps;
import app.hilt.aggregated.MyScheduleActivityDeps;
import app.hilt.aggregated.MyScheduleFragmentDeps;
import app.hilt.aggregated.MyScheduleViewModelBindsDeps;
import app.hilt.aggregated.MyScheduleViewModelKeyDeps;
import app.hilt.aggregated.PictureMsgViewModelBindsDeps;
import app.hilt.aggregated.PictureMsgViewModelKeyDeps;
import app.hilt.aggregated.RingtoneSoundBaseActivityDeps;
import app.hilt.aggregated.RingtoneListFragmentDeps;
import app.hilt.aggregated.SoundFragmentDeps;
import app.hilt.aggregated.SoundVibrateViewModelBindsDeps;
import app.hilt.aggregated.SoundVibrateViewModelKeyDeps;
import app.hilt.aggregated.SoundViewModelBindsDeps;
import app.hilt.aggregated.SoundViewModelKeyDeps;
import app.hilt.aggregated.VVMBaseActivityEntryDeps;
import app.hilt.aggregated.VoiceMailGreetingFragmentEntryDeps;
import app.hilt.aggregated.VoiceMailGreetingViewModelBindsDeps;
import app.hilt.aggregated.VoiceMailGreetingViewModelKeyDeps;
import hilt_aggregated_deps._dagger_hilt_android_flags_FragmentGetContextFix_FragmentGetContextFixEntryPoint;
import hilt_aggregated_deps._dagger_hilt_android_flags_HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import hilt_aggregated_deps._dagger_hilt_android_internal_lifecycle_DefaultViewModelFactories_ActivityEntryPoint;
import hilt_aggregated_deps._dagger_hilt_android_internal_lifecycle_DefaultViewModelFactories_FragmentEntryPoint;
import hilt_aggregated_deps._dagger_hilt_android_internal_lifecycle_HiltViewModelFactory_ViewModelFactoriesEntryPoint;
import hilt_aggregated_deps._dagger_hilt_android_internal_lifecycle_HiltWrapper_DefaultViewModelFactories_ActivityModule;
import hilt_aggregated_deps._dagger_hilt_android_internal_lifecycle_HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import hilt_aggregated_deps._dagger_hilt_android_internal_lifecycle_HiltWrapper_HiltViewModelFactory_ViewModelModule;
import hilt_aggregated_deps._dagger_hilt_android_internal_managers_ActivityComponentManager_ActivityComponentBuilderEntryPoint;
import hilt_aggregated_deps._dagger_hilt_android_internal_managers_FragmentComponentManager_FragmentComponentBuilderEntryPoint;
import hilt_aggregated_deps._dagger_hilt_android_internal_managers_HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import hilt_aggregated_deps._dagger_hilt_android_internal_managers_HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import hilt_aggregated_deps._dagger_hilt_android_internal_managers_HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import hilt_aggregated_deps._dagger_hilt_android_internal_managers_HiltWrapper_SavedStateHandleModule;
import hilt_aggregated_deps._dagger_hilt_android_internal_managers_ServiceComponentManager_ServiceComponentBuilderEntryPoint;
import hilt_aggregated_deps._dagger_hilt_android_internal_managers_ViewComponentManager_ViewComponentBuilderEntryPoint;
import hilt_aggregated_deps._dagger_hilt_android_internal_managers_ViewComponentManager_ViewWithFragmentComponentBuilderEntryPoint;
import hilt_aggregated_deps._dagger_hilt_android_internal_modules_ApplicationContextModule;
import hilt_aggregated_deps._dagger_hilt_android_internal_modules_HiltWrapper_ActivityModule;

/**
 * aggregatedDeps covers app modules, entry points for activities, fragments, services and workers,
 * and ViewModel bindings listed in pairs of a Binds and a Key entry, followed by Hilt's own
 * internal modules and entry points. defineComponentDeps lists the seven standard Android
 * components, their seven builders and SingletonComponent, which together fix the parent-child
 * scopes. rootDeps ties everything to MyIDsApplication. A new screen's ViewModel therefore needs
 * both its Binds and Key entries here before Hilt can supply it.
 */
@ComponentTreeDeps(
    aggregatedDeps = {
        WorkerFactorySingletonDeps.class,
        AddEditActivityDeps.class,
        AddEditContactViewModelBindsDeps.class,
        AddEditContactViewModelKeyDeps.class,
        ContactDetailViewModelBindsDeps.class,
        ContactDetailViewModelKeyDeps.class,
        MasterRecentAndContactViewModelBindsDeps.class,
        MasterRecentAndContactViewModelKeyDeps.class,
        RecentInfoViewModelBindsDeps.class,
        RecentInfoViewModelKeyDeps.class,
        ContactDetailFragmentDeps.class,
        RecentAndContactInfoActivityDeps.class,
        RecentInfoFragmentDeps.class,
        ExchangeContactSyncServiceEntryDeps.class,
        NewContactsFragmentEntryDeps.class,
        ContactsViewModelBindsDeps.class,
        ContactsViewModelKeyDeps.class,
        ExchangeContactViewModelBindsDeps.class,
        ExchangeContactViewModelKeyDeps.class,
        MyIDsApplicationEntryDeps.class,
        MultiLineIdentifierWorkManagerModuleDeps.class,
        RecentTabViewModelBindsDeps.class,
        RecentTabViewModelKeyDeps.class,
        RecentFragmentEntryDeps.class,
        ManageCallScreenActivityEntryDeps.class,
        CallScreenAddNewCallerFragmentEntryDeps.class,
        CallScreenManagementFragmentDeps.class,
        CallScreenAddNewCallerBindsDeps.class,
        CallScreenAddNewCallerKeyDeps.class,
        CallScreenManagementBindsDeps.class,
        CallScreenManagementKeyDeps.class,
        IncomingCallScreenBindsDeps.class,
        IncomingCallScreenKeyDeps.class,
        ManageCallScreenActivityBindsDeps.class,
        ManageCallScreenActivityKeyDeps.class,
        DeletedContactActivityEntryDeps.class,
        DeletedContactViewModelBindsDeps.class,
        DeletedContactViewModelKeyDeps.class,
        DeletedVoiceMailActivityEntryDeps.class,
        DeletedVoiceMailFragmentEntryDeps.class,
        DeletedVoiceViewModelBindsDeps.class,
        DeletedVoiceViewModelKeyDeps.class,
        AppContactModuleDeps.class,
        AppModuleDeps.class,
        AppSettingModuleDeps.class,
        ContactModuleDeps.class,
        SatelliteModuleDeps.class,
        SignInActivityEntryDeps.class,
        HomeActivityNewEntryDeps.class,
        AppCompactActivityNewEntryDeps.class,
        ActivityCallEntryDeps.class,
        KeypadFragmentEntryDeps.class,
        KeypadViewModelBindsDeps.class,
        KeypadViewModelKeyDeps.class,
        HomeActivityViewModelBindsDeps.class,
        HomeActivityViewModelKeyDeps.class,
        ImageProcessingActivityDeps.class,
        MessageDetailsActivityNewDeps.class,
        PreviewImageActivityDeps.class,
        MessageChatScreenBaseFragmentDeps.class,
        MessageViewDetailsFragmentDeps.class,
        ParticipantSelectionSocialFragmentDeps.class,
        PlusButtonBottomSheetDialogFragmentDeps.class,
        RegularMessageChatScreenFragmentDeps.class,
        SocialMessageChatScreenEntryDeps.class,
        TemplateBottomSheetEntryDeps.class,
        ImageProcessViewModelBindsDeps.class,
        ImageProcessViewModelKeyDeps.class,
        MessageChatScreenBaseViewModelBindsDeps.class,
        MessageChatScreenBaseViewModelKeyDeps.class,
        MessageDetailsActivityViewModelBindsDeps.class,
        MessageDetailsActivityViewModelKeyDeps.class,
        MessageViewDetailsViewModelBindsDeps.class,
        MessageViewDetailsViewModelKeyDeps.class,
        ParticipantSelectionSocialViewModelBindsDeps.class,
        ParticipantSelectionSocialViewModelKeyDeps.class,
        ParticipantSelectionViewModelBindsDeps.class,
        ParticipantSelectionKeyModuleDeps.class,
        RegularMessageChatBindsModuleDeps.class,
        RegularMessageChatKeyModuleDeps.class,
        SocialMessageChatBindsDeps.class,
        SocialMessageChatKeyDeps.class,
        TemplateViewModelBindsDeps.class,
        TemplateViewModelKeyDeps.class,
        MessagesTabFragmentDeps.class,
        MessagesTabViewModelBindsDeps.class,
        MessagesTabViewModelKeyDeps.class,
        UpLoadLogsToElkJobServiceDeps.class,
        GetIdentityWorkerDeps.class,
        GetRelationshipNumberWorkerDeps.class,
        GetOrgWorkerDeps.class,
        GetRelationRangeWorkerDeps.class,
        SetDataChannelWorkerDeps.class,
        MainOnBoardingActivityEntryDeps.class,
        UpdateDeviceNumberActivityEntryDeps.class,
        AccountSetupFragmentEntryDeps.class,
        DeviceNumberFragmentEntryDeps.class,
        IntuneOnBoardFragmentEntryDeps.class,
        ManualOnBoardFragmentEntryDeps.class,
        MultilineNumberScreenFragmentEntryDeps.class,
        OtpScreenFragmentEntryDeps.class,
        PermissionFragmentEntryDeps.class,
        QrCodeScanFragmentEntryDeps.class,
        WelcomeScreenFragmentDeps.class,
        AccountSetupViewModelBindsDeps.class,
        AccountSetupViewModelKeyDeps.class,
        DeviceNumberViewModelBindsDeps.class,
        DeviceNumberViewModelKeyDeps.class,
        IntuneOnBoardViewModelBindsDeps.class,
        IntuneOnBoardViewModelKeyDeps.class,
        ManualViewModelBindsDeps.class,
        ManualViewModelKeyDeps.class,
        MultilineNumberScreenViewModelBindsDeps.class,
        MultilineNumberScreenViewModelKeyDeps.class,
        OTPViewModelBindsDeps.class,
        OTPViewModelKeyDeps.class,
        PermissionsViewModelBindsDeps.class,
        PermissionsViewModelKeyDeps.class,
        QRViewModelBindsDeps.class,
        QRViewModelKeyDeps.class,
        TCViewModelBindsDeps.class,
        TCViewModelKeyDeps.class,
        VerifyInfoViewModelBindsDeps.class,
        VerifyInfoViewModelKeyDeps.class,
        WelcomeViewModelBindsDeps.class,
        WelcomeViewModelKeyDeps.class,
        UpdateDeviceNumberViewModelBindsDeps.class,
        UpdateDeviceNumberViewModelKeyDeps.class,
        UpdateDeviceOTPViewModelBindsDeps.class,
        UpdateDeviceOtpKeyModuleDeps.class,
        SettingContainerActivityDeps.class,
        AboutUsActivityDeps.class,
        AboutUsViewModelBindsDeps.class,
        AboutUsViewModelKeyDeps.class,
        AppUsageActivityDeps.class,
        AppUsageViewModelBindsDeps.class,
        AppUsageViewModelKeyDeps.class,
        MyUsageViewModelBindsDeps.class,
        MyUsageViewModelKeyDeps.class,
        BlockNumberBaseActivityEntryDeps.class,
        BlockNumberMainFragmentEntryDeps.class,
        MainContactsFragmentEntryDeps.class,
        BlockContactSelectionViewModelBindsDeps.class,
        BlockContactSelectionViewModelKeyDeps.class,
        BlockNumberMainViewModelBindsDeps.class,
        BlockNumberMainViewModelKeyDeps.class,
        MainContactViewModelBindsDeps.class,
        MainContactViewModelKeyDeps.class,
        AssociatedDeviceNumberActivityEntryDeps.class,
        CallHandlingActivityNewEntryDeps.class,
        CallHandlingContactSelectionActivityEntryDeps.class,
        CallSettingActivityEntryDeps.class,
        AssociatedUpdateDeviceNumberFragmentEntryDeps.class,
        AssociatedUpdateOtpFragmentEntryDeps.class,
        CallForwardingFragmentEntryDeps.class,
        CallHandlingContactSelectionViewModelBindsDeps.class,
        CallHandlingContactSelectionViewModelKeyDeps.class,
        CallHandlingFragmentDeps.class,
        CallSettingFragmentDeps.class,
        AssociatedUpdateDeviceNumberViewModelBindsDeps.class,
        AssociatedUpdateDeviceNumberViewModelKeyDeps.class,
        AssociatedUpdateOTPViewModelBindsDeps.class,
        AssociatedUpdateOTPViewModelKeyDeps.class,
        CallForwardingNewViewModelBindsDeps.class,
        CallForwardingNewViewModelKeyDeps.class,
        CallForwardingViewModelBindsDeps.class,
        CallForwardingViewModelKeyDeps.class,
        CallHandlingNewViewModelBindsDeps.class,
        CallHandlingNewViewModelKeyDeps.class,
        CallHandlingViewModelBindsDeps.class,
        CallHandlingViewModelKeyDeps.class,
        CallSettingsNewViewModelBindsDeps.class,
        CallSettingsNewViewModelKeyDeps.class,
        IdentityCallSettingsViewModelBindsDeps.class,
        IdentityCallSettingsViewModelKeyDeps.class,
        ContactSettingActivityEntryDeps.class,
        ContactSettingsFragmentEntryDeps.class,
        ContactSettingsViewModelNewBindsDeps.class,
        ContactSettingsViewModelNewKeyDeps.class,
        ContactSettingsViewModelBindsDeps.class,
        ContactSettingsViewModelKeyDeps.class,
        E911BaseActivityDeps.class,
        E911AddPersonalInfoFragmentDeps.class,
        E911PersonalInfoDetailFragmentDeps.class,
        E911TCFragmentDeps.class,
        E911BaseViewModelBindsDeps.class,
        E911BaseViewModelKeyDeps.class,
        E911PersonalInfoDetailViewModelBindsDeps.class,
        E911PersonalInfoDetailViewModelKeyDeps.class,
        E911PersonalInfoViewModelBindsDeps.class,
        E911PersonalInfoViewModelKeyDeps.class,
        E911TcViewModelBindsDeps.class,
        E911TcViewModelKeyDeps.class,
        FaqViewModelBindsDeps.class,
        FaqViewModelKeyDeps.class,
        GdprViewModelBindsDeps.class,
        GdprViewModelKeyDeps.class,
        HelpBaseActivityEntryDeps.class,
        BaseHelpFragmentViewModelBindsDeps.class,
        BaseHelpFragmentViewModelKeyDeps.class,
        HelpBaseViewModelBindsDeps.class,
        HelpBaseViewModelKeyDeps.class,
        RunDiagnosticsViewModelBindsDeps.class,
        RunDiagnosticsViewModelKeyDeps.class,
        SettingsFragmentEntryDeps.class,
        SettingsViewModelBindsDeps.class,
        SettingsViewModelKeyDeps.class,
        AvailabilityFragmentDeps.class,
        MyScheduleActivityDeps.class,
        MyScheduleFragmentDeps.class,
        MyScheduleViewModelBindsDeps.class,
        MyScheduleViewModelKeyDeps.class,
        PictureMsgViewModelBindsDeps.class,
        PictureMsgViewModelKeyDeps.class,
        RingtoneSoundBaseActivityDeps.class,
        RingtoneListFragmentDeps.class,
        SoundFragmentDeps.class,
        SoundVibrateViewModelBindsDeps.class,
        SoundVibrateViewModelKeyDeps.class,
        SoundViewModelBindsDeps.class,
        SoundViewModelKeyDeps.class,
        VVMBaseActivityEntryDeps.class,
        VoiceMailGreetingFragmentEntryDeps.class,
        VoiceMailGreetingViewModelBindsDeps.class,
        VoiceMailGreetingViewModelKeyDeps.class,
        _dagger_hilt_android_flags_FragmentGetContextFix_FragmentGetContextFixEntryPoint.class,
        _dagger_hilt_android_flags_HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
        _dagger_hilt_android_internal_lifecycle_DefaultViewModelFactories_ActivityEntryPoint.class,
        _dagger_hilt_android_internal_lifecycle_DefaultViewModelFactories_FragmentEntryPoint.class,
        _dagger_hilt_android_internal_lifecycle_HiltViewModelFactory_ViewModelFactoriesEntryPoint.class,
        _dagger_hilt_android_internal_lifecycle_HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
        _dagger_hilt_android_internal_lifecycle_HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint.class,
        _dagger_hilt_android_internal_lifecycle_HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
        _dagger_hilt_android_internal_managers_ActivityComponentManager_ActivityComponentBuilderEntryPoint.class,
        _dagger_hilt_android_internal_managers_FragmentComponentManager_FragmentComponentBuilderEntryPoint.class,
        _dagger_hilt_android_internal_managers_HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint.class,
        _dagger_hilt_android_internal_managers_HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint.class,
        _dagger_hilt_android_internal_managers_HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
        _dagger_hilt_android_internal_managers_HiltWrapper_SavedStateHandleModule.class,
        _dagger_hilt_android_internal_managers_ServiceComponentManager_ServiceComponentBuilderEntryPoint.class,
        _dagger_hilt_android_internal_managers_ViewComponentManager_ViewComponentBuilderEntryPoint.class,
        _dagger_hilt_android_internal_managers_ViewComponentManager_ViewWithFragmentComponentBuilderEntryPoint.class,
        _dagger_hilt_android_internal_modules_ApplicationContextModule.class,
        _dagger_hilt_android_internal_modules_HiltWrapper_ActivityModule.class
    },
    defineComponentDeps = {
        _dagger_hilt_android_components_ActivityComponent.class,
        _dagger_hilt_android_components_ActivityRetainedComponent.class,
        _dagger_hilt_android_components_FragmentComponent.class,
        _dagger_hilt_android_components_ServiceComponent.class,
        _dagger_hilt_android_components_ViewComponent.class,
        _dagger_hilt_android_components_ViewModelComponent.class,
        _dagger_hilt_android_components_ViewWithFragmentComponent.class,
        _dagger_hilt_android_internal_builders_ActivityComponentBuilder.class,
        _dagger_hilt_android_internal_builders_ActivityRetainedComponentBuilder.class,
        _dagger_hilt_android_internal_builders_FragmentComponentBuilder.class,
        _dagger_hilt_android_internal_builders_ServiceComponentBuilder.class,
        _dagger_hilt_android_internal_builders_ViewComponentBuilder.class,
        _dagger_hilt_android_internal_builders_ViewModelComponentBuilder.class,
        _dagger_hilt_android_internal_builders_ViewWithFragmentComponentBuilder.class,
        _dagger_hilt_components_SingletonComponent.class
    },
    rootDeps = _com_sydera_myids_coreapplication_MyIDsApplication.class
)
public final class AggregatedComponentTree {
}
