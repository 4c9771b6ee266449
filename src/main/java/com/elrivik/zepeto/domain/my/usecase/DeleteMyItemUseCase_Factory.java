/*
 * Builds DeleteMyItemUseCase objects for Dagger: the factory keeps a MyRepository provider, and
 * each get() resolves that provider and hands the repository to newInstance, which calls the
 * constructor.
 */
package com.elrivik.zepeto.domain.my.usecase;

import com.elrivik.zepeto.domain.my.repository.MyRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class DeleteMyItemUseCase_Factory implements Factory<DeleteMyItemUseCase> {
    public final Provider<MyRepository> myRepositoryProvider;

    public DeleteMyItemUseCase_Factory(Provider<MyRepository> myRepositoryProvider) {
        this.myRepositoryProvider = myRepositoryProvider;
    }

    /**
     * The factory declares no scope, so each call makes a new use case and queries the provider
     * again instead of caching an earlier repository.
     */
    @Override // javax.inject.Provider
    public DeleteMyItemUseCase get() {
        return newInstance(this.myRepositoryProvider.get());
    }

    public static DeleteMyItemUseCase_Factory create(Provider<MyRepository> myRepositoryProvider) {
        return new DeleteMyItemUseCase_Factory(myRepositoryProvider);
    }

    public static DeleteMyItemUseCase newInstance(MyRepository myRepository) {
        return new DeleteMyItemUseCase(myRepository);
    }
}
