/*
 * Builds MakeViewModel instances for Dagger from two providers, one for the category repository
 * and one for the template repository. create() only wraps the providers in a new factory. get()
 * asks both providers for a value and hands them to newInstance, which calls the constructor
 * directly. The factory caches nothing between calls.
 */
package com.elrivik.zepeto.make;

import com.elrivik.zepeto.domain.category.repository.CategoryRepository;
import com.elrivik.zepeto.domain.template.repository.TemplateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MakeViewModel_Factory implements Factory<MakeViewModel> {
  public final Provider<CategoryRepository> categoryRepositoryProvider;

  public final Provider<TemplateRepository> templateRepositoryProvider;

  public MakeViewModel_Factory(Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<TemplateRepository> templateRepositoryProvider) {
    this.categoryRepositoryProvider = categoryRepositoryProvider;
    this.templateRepositoryProvider = templateRepositoryProvider;
  }

  @Override
  public MakeViewModel get() {
    // Both providers are asked again on every call, so whether the repositories are shared or new
    // is decided by the providers, not here.
    return newInstance(categoryRepositoryProvider.get(), templateRepositoryProvider.get());
  }

  public static MakeViewModel_Factory create(Provider<CategoryRepository> categoryRepositoryProvider,
      Provider<TemplateRepository> templateRepositoryProvider) {
    return new MakeViewModel_Factory(categoryRepositoryProvider, templateRepositoryProvider);
  }

  public static MakeViewModel newInstance(CategoryRepository categoryRepository,
      TemplateRepository templateRepository) {
    return new MakeViewModel(categoryRepository, templateRepository);
  }
}
