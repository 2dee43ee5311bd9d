package com.sydera.myids.settings.settingstab.voicemail.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

/**
 * Same pairing of class-name string and typed field as VoiceMailViewModelNames.
 */
@IdentifierNameString
@DaggerGenerated
public final class VoiceMailViewModelNamesAlt {
  public static String viewModelClassNameAlt = "com.sydera.myids.settings.settingstab.voicemail.presentation.viewmodels.a";

  @KeepFieldType
  static VoiceMailGreetingViewModel viewModelRefAlt;
}
