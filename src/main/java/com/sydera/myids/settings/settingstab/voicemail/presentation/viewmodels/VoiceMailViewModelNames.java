/*
 * Keeps the view model's fully qualified class name as a string, plus a field typed as
 * VoiceMailGreetingViewModel that @KeepFieldType retains.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.IdentifierNameString;
import dagger.internal.KeepFieldType;

@IdentifierNameString
@DaggerGenerated
public final class VoiceMailViewModelNames {
  public static String viewModelClassName = "com.sydera.myids.settings.settingstab.voicemail.presentation.viewmodels.a";

  @KeepFieldType
  static VoiceMailGreetingViewModel viewModelRef;
}
