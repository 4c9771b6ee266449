/*
 * Builds MyItemViewModel instances for injection: get() takes a TemplateRepository from its
 * provider and passes it to newInstance, which calls the view-model constructor directly.
 */
package com.elrivik.zepeto.ui.main.myitem;

import com.elrivik.zepeto.data.repository.TemplateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MyItemViewModel_Factory implements Factory<MyItemViewModel> {
  public final Provider<TemplateRepository> templateRepositoryProvider;

  public MyItemViewModel_Factory(Provider<TemplateRepository> templateRepositoryProvider) {
    this.templateRepositoryProvider = templateRepositoryProvider;
  }

  @Override
  public MyItemViewModel get() {
    // Each call constructs a new view model and asks the provider again; this class holds no
    // instance between calls.
    return newInstance(templateRepositoryProvider.get());
  }

  public static MyItemViewModel_Factory create(
      Provider<TemplateRepository> templateRepositoryProvider) {
    return new MyItemViewModel_Factory(templateRepositoryProvider);
  }

  public static MyItemViewModel newInstance(TemplateRepository templateRepository) {
    return new MyItemViewModel(templateRepository);
  }
}
