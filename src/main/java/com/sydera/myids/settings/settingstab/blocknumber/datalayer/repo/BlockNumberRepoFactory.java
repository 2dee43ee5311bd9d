/*
 * Supplies BlockNumberRepo objects to the dependency graph: getInstance() returns one shared
 * factory, and its get() builds a brand-new repository on every call with no caching.
 */
package com.sydera.myids.settings.settingstab.blocknumber.datalayer.repo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BlockNumberRepoFactory implements Factory<BlockNumberRepo> {
  public static BlockNumberRepoFactory getInstance() {
    return BlockNumberRepoFactoryHolder.INSTANCE;
  }

  public static BlockNumberRepo newInstance() {
    return new BlockNumberRepo();
  }

  @Override
  public BlockNumberRepo get() {
    return newInstance();
  }

  /**
   * The nested holder delays creating the shared factory until getInstance() first reads it, and
   * JVM class initialisation makes that creation happen once, even across threads.
   */
  private static final class BlockNumberRepoFactoryHolder {
    static final BlockNumberRepoFactory INSTANCE = new BlockNumberRepoFactory();
  }
}
