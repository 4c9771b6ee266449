/*
 * Builds MyItemsViewModel instances for Dagger from four use-case providers. The constructor, or
 * the static create method, only stores the providers. Each get call asks every provider for a
 * value and passes the four results to newInstance, which calls the view model constructor.
 * Callers that already hold the use cases can call newInstance directly and skip the providers.
 */
package com.example.my_contents;

import com.elrivik.zepeto.domain.my.usecase.DeleteMyItemUseCase;
import com.elrivik.zepeto.domain.my.usecase.GetCategoriesUseCase;
import com.elrivik.zepeto.domain.my.usecase.GetMyItemUseCase;
import com.elrivik.zepeto.domain.my.usecase.GetMyItemsUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MyItemsViewModel_Factory implements Factory<MyItemsViewModel> {
  public final Provider<GetMyItemsUseCase> getMyItemsUseCaseProvider;

  public final Provider<GetMyItemUseCase> getMyItemUseCaseProvider;

  public final Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider;

  public final Provider<DeleteMyItemUseCase> deleteMyItemProvider;

  public MyItemsViewModel_Factory(Provider<GetMyItemsUseCase> getMyItemsUseCaseProvider,
      Provider<GetMyItemUseCase> getMyItemUseCaseProvider,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<DeleteMyItemUseCase> deleteMyItemProvider) {
    this.getMyItemsUseCaseProvider = getMyItemsUseCaseProvider;
    this.getMyItemUseCaseProvider = getMyItemUseCaseProvider;
    this.getCategoriesUseCaseProvider = getCategoriesUseCaseProvider;
    this.deleteMyItemProvider = deleteMyItemProvider;
  }

  @Override
  public MyItemsViewModel get() {
    // The providers are read on every get call rather than at construction. Whether two view
    // models share a use case therefore depends on how each provider is scoped.
    return newInstance(getMyItemsUseCaseProvider.get(), getMyItemUseCaseProvider.get(), getCategoriesUseCaseProvider.get(), deleteMyItemProvider.get());
  }

  public static MyItemsViewModel_Factory create(
      Provider<GetMyItemsUseCase> getMyItemsUseCaseProvider,
      Provider<GetMyItemUseCase> getMyItemUseCaseProvider,
      Provider<GetCategoriesUseCase> getCategoriesUseCaseProvider,
      Provider<DeleteMyItemUseCase> deleteMyItemProvider) {
    return new MyItemsViewModel_Factory(getMyItemsUseCaseProvider, getMyItemUseCaseProvider, getCategoriesUseCaseProvider, deleteMyItemProvider);
  }

  public static MyItemsViewModel newInstance(GetMyItemsUseCase getMyItemsUseCase,
      GetMyItemUseCase getMyItemUseCase, GetCategoriesUseCase getCategoriesUseCase,
      DeleteMyItemUseCase deleteMyItem) {
    // The argument order must match the MyItemsViewModel constructor: items list, single item,
    // categories, then delete.
    return new MyItemsViewModel(getMyItemsUseCase, getMyItemUseCase, getCategoriesUseCase, deleteMyItem);
  }
}
