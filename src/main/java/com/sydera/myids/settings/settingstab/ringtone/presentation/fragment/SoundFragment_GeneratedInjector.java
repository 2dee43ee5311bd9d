/*
 * Entry point in FragmentComponent through which Hilt_SoundFragment injects a SoundFragment, by
 * casting its component to this interface and calling injectSoundFragment.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = SoundFragment.class)
@GeneratedEntryPoint
public interface SoundFragment_GeneratedInjector {
    void injectSoundFragment(SoundFragment soundFragment);
}
