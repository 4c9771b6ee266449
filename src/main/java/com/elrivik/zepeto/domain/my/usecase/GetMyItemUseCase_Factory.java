/*
 * Creates GetMyItemUseCase objects for Dagger: the stored MyRepository provider is resolved on
 * every get() and its result is passed through newInstance to the constructor.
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
public final class GetMyItemUseCase_Factory implements Factory<GetMyItemUseCase> {
    public final Provider<MyRepository> repositoryProvider;

    public GetMyItemUseCase_Factory(Provider<MyRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * No scope is declared, so each call returns a separate use case; newInstance also lets
     * callers build one directly from an existing repository.
     */
    @Override // javax.inject.Provider
    public GetMyItemUseCase get() {
        return newInstance(this.repositoryProvider.get());
    }

    public static GetMyItemUseCase_Factory create(Provider<MyRepository> repositoryProvider) {
        return new GetMyItemUseCase_Factory(repositoryProvider);
    }

    public static GetMyItemUseCase newInstance(MyRepository myRepository) {
        return new GetMyItemUseCase(myRepository);
    }
}
