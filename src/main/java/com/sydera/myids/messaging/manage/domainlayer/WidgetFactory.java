/*
 * Supplies ReportSpamAPIRepo objects for dependency injection. get and newInstance return a newly
 * constructed repo each time, and create always returns one shared factory.
 */
package com.sydera.myids.messaging.manage.domainlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WidgetFactory implements Factory<ReportSpamAPIRepo> {
  @Override
  public ReportSpamAPIRepo get() {
    return newInstance();
  }

  public static WidgetFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReportSpamAPIRepo newInstance() {
    return new ReportSpamAPIRepo();
  }

  /**
   * Holder idiom: INSTANCE is created once, the first time create reads it.
   */
  private static final class InstanceHolder {
    static final WidgetFactory INSTANCE = new WidgetFactory();
  }
}
