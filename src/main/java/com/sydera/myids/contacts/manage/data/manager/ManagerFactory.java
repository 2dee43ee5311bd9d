/*
 * Supplies GALContactManager objects to Dagger: get and newInstance each build a new manager with
 * no arguments, while create returns one shared factory that InstanceHolder creates on first
 * access.
 */
package com.sydera.myids.contacts.manage.data.manager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManagerFactory implements Factory<GALContactManager> {
  @Override
  public GALContactManager get() {
    return newInstance();
  }

  public static ManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GALContactManager newInstance() {
    return new GALContactManager();
  }

  private static final class InstanceHolder {
    static final ManagerFactory INSTANCE = new ManagerFactory();
  }
}
