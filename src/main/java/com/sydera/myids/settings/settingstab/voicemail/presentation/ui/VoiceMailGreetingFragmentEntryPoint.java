/*
 * Declares the single inject method that Hilt_VoiceMailGreetingFragment calls on its fragment
 * component to fill the fragment's members.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(
    topLevelClass = VoiceMailGreetingFragment.class
)
public interface VoiceMailGreetingFragmentEntryPoint {
  void inject(VoiceMailGreetingFragment fragment);
}
