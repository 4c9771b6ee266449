/*
 * Supplies GetCategoriesUseCase objects to Dagger: get() pulls a MyRepository from the stored
 * provider and passes it through newInstance into the use case constructor.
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
public final class GetCategoriesUseCase_Factory implements Factory<GetCategoriesUseCase> {
    /**
     * The factory is wired to MyRepository rather than CategoryRepository, so changing the data
     * source means changing this provider type and the use case constructor together.
     */
    public final Provider<MyRepository> repositoryProvider;

    public GetCategoriesUseCase_Factory(Provider<MyRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override // javax.inject.Provider
    public GetCategoriesUseCase get() {
        return newInstance(this.repositoryProvider.get());
    }

    public static GetCategoriesUseCase_Factory create(Provider<MyRepository> repositoryProvider) {
        return new GetCategoriesUseCase_Factory(repositoryProvider);
    }

    public static GetCategoriesUseCase newInstance(MyRepository repository) {
        return new GetCategoriesUseCase(repository);
    }
}
