/*
 * Creates PictureMessageViewModel instances with the no-argument constructor and injects no
 * dependencies. A single stateless factory instance is shared through a lazily loaded holder
 * class.
 */
package com.sydera.myids.settings.settingstab.picturemessage.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PictureMessageViewModelFactory implements Factory<PictureMessageViewModel> {
  @Override
  public PictureMessageViewModel get() {
    // Only the factory is shared; each call still returns a new view model.
    return newInstance();
  }

  public static PictureMessageViewModelFactory create() {
    return PictureMessageViewModelFactorySingletonHolder.INSTANCE;
  }

  public static PictureMessageViewModel newInstance() {
    return new PictureMessageViewModel();
  }

  private static final class PictureMessageViewModelFactorySingletonHolder {
    static final PictureMessageViewModelFactory INSTANCE = new PictureMessageViewModelFactory();
  }
}
