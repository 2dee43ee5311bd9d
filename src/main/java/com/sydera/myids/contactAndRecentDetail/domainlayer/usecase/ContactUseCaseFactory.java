/*
 * Builds CreateWhatsAppUseCase objects, wiring in a WhatsAppThreadRepo taken from a provider. The
 * factory stores the provider rather than a repo, so every get asks the provider again and passes
 * the result to newInstance, which only calls the constructor.
 */
package com.sydera.myids.contactAndRecentDetail.domainlayer.usecase;

import com.sydera.myids.contactAndRecentDetail.datalayer.repo.WhatsAppThreadRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactUseCaseFactory implements Factory<CreateWhatsAppUseCase> {
  private final Provider<WhatsAppThreadRepo> contactRepoProvider;

  public ContactUseCaseFactory(Provider<WhatsAppThreadRepo> contactRepoProvider) {
    this.contactRepoProvider = contactRepoProvider;
  }

  @Override
  public CreateWhatsAppUseCase get() {
    // Whether repeated get calls share one repo depends on the provider given to create or the
    // constructor, not on this class.
    return newInstance(contactRepoProvider.get());
  }

  public static ContactUseCaseFactory create(Provider<WhatsAppThreadRepo> contactRepoProvider) {
    return new ContactUseCaseFactory(contactRepoProvider);
  }

  public static CreateWhatsAppUseCase newInstance(WhatsAppThreadRepo contactRepo) {
    return new CreateWhatsAppUseCase(contactRepo);
  }
}
