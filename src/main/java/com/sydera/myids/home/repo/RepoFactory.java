/*
 * Hands GetLookupRepo objects to a Dagger graph: get and createRepo both build a new repository on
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
public final class RepoFactory implements Factory<GetLookupRepo> {
  @Override
  public GetLookupRepo get() {
    return createRepo();
  }

  public static RepoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GetLookupRepo createRepo() {
    return new GetLookupRepo();
  }

  /**
   * Holder idiom: INSTANCE is built the first time create runs, when the JVM initialises this
   * nested class, with no explicit locking.
   */
  private static final class InstanceHolder {
    private static final RepoFactory INSTANCE = new RepoFactory();
  }
}
