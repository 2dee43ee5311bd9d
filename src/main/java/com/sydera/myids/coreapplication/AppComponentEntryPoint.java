package com.sydera.myids.coreapplication;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Field injection of the application; Hilt_MyIDsApplication calls it once from onCreate().
 */
@OriginatingElement(
    topLevelClass = MyIDsApplication.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface AppComponentEntryPoint {
  void inject(MyIDsApplication myIDsApplication);
}
