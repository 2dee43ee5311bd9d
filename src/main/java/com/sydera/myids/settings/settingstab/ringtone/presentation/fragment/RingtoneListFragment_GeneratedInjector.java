/*
 * Entry point installed in FragmentComponent. Hilt_RingtoneListFragment casts its component to
 * this interface and calls injectRingtoneListFragment to fill the fragment's injected members.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(topLevelClass = RingtoneListFragment.class)
@GeneratedEntryPoint
public interface RingtoneListFragment_GeneratedInjector {
    void injectRingtoneListFragment(RingtoneListFragment ringtoneListFragment);
}
