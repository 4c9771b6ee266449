/*
 * Dagger factory for LoginViewModel: get pulls a MainRepository from its provider and hands it to
 * newInstance, which calls the constructor. The scope metadata is empty and the factory caches
 * nothing, so every get returns a new view model.
 */
package com.elrivik.zepeto.ui.login;

import com.elrivik.zepeto.data.repository.MainRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  public final Provider<MainRepository> mainRepositoryProvider;

  public LoginViewModel_Factory(Provider<MainRepository> mainRepositoryProvider) {
    this.mainRepositoryProvider = mainRepositoryProvider;
  }

  @Override
  public LoginViewModel get() {
    return newInstance(mainRepositoryProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<MainRepository> mainRepositoryProvider) {
    return new LoginViewModel_Factory(mainRepositoryProvider);
  }

  /**
   * Static entry for building the view model from a repository already at hand, without a
   * provider.
   */
  public static LoginViewModel newInstance(MainRepository mainRepository) {
    return new LoginViewModel(mainRepository);
  }
}
