/*
 * Hands SipServiceApi objects to a Dagger graph: get and createState both build a new instance on
 * every call, while create always returns the one shared factory.
 */
package com.sydera.myids.home.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class StateFactory implements Factory<SipServiceApi> {
  @Override
  public SipServiceApi get() {
    return createState();
  }

  public static StateFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SipServiceApi createState() {
    return new SipServiceApi();
  }

  /**
   * Holder idiom: INSTANCE is built the first time create runs, when the JVM initialises this
   * nested class, with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final StateFactory INSTANCE = new StateFactory();
  }
}
