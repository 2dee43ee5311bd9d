/*
 * Creates a new dependency-free ImageProcessViewModel on each get call, served from one lazily
 * created factory instance.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class SecondViewModelFactory implements Factory<ImageProcessViewModel> {
  public static SecondViewModelFactory getInstance() {
    return SecondViewModelFactory.InstanceHolder.INSTANCE;
  }

  /**
   * Returns a new object on every call; nothing is cached or shared.
   */
  public static ImageProcessViewModel newViewModel() {
    return new ImageProcessViewModel();
  }

  @Override
  public ImageProcessViewModel get() {
    return newViewModel();
  }

  private static final class InstanceHolder {
    static final SecondViewModelFactory INSTANCE = new SecondViewModelFactory();
  }
}
