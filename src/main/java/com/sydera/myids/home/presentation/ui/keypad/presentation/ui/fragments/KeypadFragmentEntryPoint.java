/*
 * Entry point installed in the fragment component; Hilt_KeypadFragment casts its generated
 * component to this type and calls it to inject a KeypadFragment's members.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({FragmentComponent.class})
@OriginatingElement(
        topLevelClass = KeypadFragment.class
)
@GeneratedEntryPoint
public interface KeypadFragmentEntryPoint {
    void injectKeypadFragment(KeypadFragment fragment);
}
