/*
 * Supplies AddUpdateExchangeContactHelper objects, which have no dependencies; get and newInstance
 * each build a new helper, while create hands out one shared factory.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddUpdateExchangeContactHelperFactory implements Factory<AddUpdateExchangeContactHelper> {
  @Override
  public AddUpdateExchangeContactHelper get() {
    return newInstance();
  }

  public static AddUpdateExchangeContactHelperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AddUpdateExchangeContactHelper newInstance() {
    return new AddUpdateExchangeContactHelper();
  }

  /**
   * INSTANCE is built once, when create first touches this holder class.
   */
  private static final class InstanceHolder {
    static final AddUpdateExchangeContactHelperFactory INSTANCE = new AddUpdateExchangeContactHelperFactory();
  }
}
