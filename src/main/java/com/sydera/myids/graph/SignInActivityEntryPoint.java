/*
 * Hilt entry point installed in the activity component, and its inject method performs members
 * injection on a SignInActivity when Hilt_SignInActivity calls it.
 */
package com.sydera.myids.graph;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(
    topLevelClass = SignInActivity.class
)
@GeneratedEntryPoint
public interface SignInActivityEntryPoint {
    void inject(SignInActivity arg);
}
