/*
 * Supplies OrgUserListApiRepo objects for dependency injection. Each get or newInstance call
 * constructs a separate repo, and create returns the single factory held below.
 */
package com.sydera.myids.messaging.manage.domainlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ItemFactory implements Factory<OrgUserListApiRepo> {
  @Override
  public OrgUserListApiRepo get() {
    // Nothing is cached, so two calls never return the same repo.
    return newInstance();
  }

  public static ItemFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OrgUserListApiRepo newInstance() {
    return new OrgUserListApiRepo();
  }

  private static final class InstanceHolder {
    static final ItemFactory INSTANCE = new ItemFactory();
  }
}
