/*
 * Produces GetMyItemsUseCase objects for Dagger: create() wraps a MyRepository provider, and each
 * get() resolves it and forwards the repository to newInstance for construction.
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
public final class GetMyItemsUseCase_Factory implements Factory<GetMyItemsUseCase> {
    public final Provider<MyRepository> myRepositoryProvider;

    public GetMyItemsUseCase_Factory(Provider<MyRepository> myRepositoryProvider) {
        this.myRepositoryProvider = myRepositoryProvider;
    }

    /**
     * The repository is fetched at call time, not at factory construction, so the provider's
     * binding decides whether use cases share one repository.
     */
    @Override // javax.inject.Provider
    public GetMyItemsUseCase get() {
        return newInstance(this.myRepositoryProvider.get());
    }

    public static GetMyItemsUseCase_Factory create(Provider<MyRepository> myRepositoryProvider) {
        return new GetMyItemsUseCase_Factory(myRepositoryProvider);
    }

    public static GetMyItemsUseCase newInstance(MyRepository myRepository) {
        return new GetMyItemsUseCase(myRepository);
    }
}
