/*
 * Builds MakeDetailViewModel instances from three providers. The constructor and create() only
 * store the providers, so nothing is resolved until get() runs. Each get() pulls a value from
 * every provider and passes them to the ViewModel constructor through newInstance().
 */
package com.elrivik.zepeto.ui.main.make.detail;

import com.elrivik.zepeto.data.repository.MainRepository;
import com.elrivik.zepeto.domain.my.usecase.SaveMyItemUseCase;
import com.elrivik.zepeto.domain.template.repository.TemplateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MakeDetailViewModel_Factory implements Factory<MakeDetailViewModel> {
  public final Provider<TemplateRepository> templateRepositoryV2Provider;

  public final Provider<MainRepository> mainRepositoryProvider;

  public final Provider<SaveMyItemUseCase> saveMyItemUseCaseProvider;

  public MakeDetailViewModel_Factory(
      Provider<TemplateRepository> templateRepositoryV2Provider,
      Provider<MainRepository> mainRepositoryProvider,
      Provider<SaveMyItemUseCase> saveMyItemUseCaseProvider) {
    this.templateRepositoryV2Provider = templateRepositoryV2Provider;
    this.mainRepositoryProvider = mainRepositoryProvider;
    this.saveMyItemUseCaseProvider = saveMyItemUseCaseProvider;
  }

  @Override
  public MakeDetailViewModel get() {
    // Argument order matches the ViewModel constructor: template repository, main repository, then
    // the save use case. Whether each call gets new or shared dependencies depends on each
    // provider's own scope.
    return newInstance(templateRepositoryV2Provider.get(), mainRepositoryProvider.get(), saveMyItemUseCaseProvider.get());
  }

  public static MakeDetailViewModel_Factory create(
      Provider<TemplateRepository> templateRepositoryV2Provider,
      Provider<MainRepository> mainRepositoryProvider,
      Provider<SaveMyItemUseCase> saveMyItemUseCaseProvider) {
    return new MakeDetailViewModel_Factory(templateRepositoryV2Provider, mainRepositoryProvider, saveMyItemUseCaseProvider);
  }

  // Lets callers that already hold the three dependencies build the ViewModel without going
  // through providers.
  public static MakeDetailViewModel newInstance(TemplateRepository templateRepositoryV2,
      MainRepository mainRepository, SaveMyItemUseCase saveMyItemUseCase) {
    return new MakeDetailViewModel(templateRepositoryV2, mainRepository, saveMyItemUseCase);
  }
}
