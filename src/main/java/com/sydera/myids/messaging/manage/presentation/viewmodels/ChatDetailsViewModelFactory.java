/*
 * Creates TemplateListViewModel objects with the no-argument constructor. The factory itself is a
 * shared, lazily built singleton, but get() goes through newInstance() and builds a fresh view
 * model on every call, since nothing here caches it.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ChatDetailsViewModelFactory implements Factory<TemplateListViewModel> {
  @Override
  public TemplateListViewModel get() {
    return newInstance();
  }

  public static ChatDetailsViewModelFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static TemplateListViewModel newInstance() {
    return new TemplateListViewModel();
  }

  // Loaded only on the first getInstance() call; class initialization makes the single creation
  // thread-safe.
  private static final class InstanceHolder {
    static final ChatDetailsViewModelFactory INSTANCE = new ChatDetailsViewModelFactory();
  }
}
