package com.sydera.myids.messaging.messagestab.datalayer.repo;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LocalDataSourceFactory implements Factory<MessagesDBHelper> {
  /**
   * Read again on every get(), so each MessagesDBHelper is built from whatever Application this
   * provider returns at that moment.
   */
  private final Provider<Application> application;

  public LocalDataSourceFactory(Provider<Application> application) {
    this.application = application;
  }

  @Override
  public MessagesDBHelper get() {
    return newInstance(application.get());
  }

  /**
   * Stores the provider without calling it, so the Application is not needed until get().
   */
  public static LocalDataSourceFactory create(Provider<Application> application) {
    return new LocalDataSourceFactory(application);
  }

  public static MessagesDBHelper newInstance(Application application) {
    return new MessagesDBHelper(application);
  }
}
