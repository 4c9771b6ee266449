/*
 * Supplies GetTemplatePartsUseCase objects for Dagger: create() stores a TemplateRepository
 * provider, and each get() resolves it and passes the repository through newInstance to the use
 * case constructor.
 */
package com.elrivik.zepeto.domain.template.usecase;

import com.elrivik.zepeto.domain.template.repository.TemplateRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@ScopeMetadata
@QualifierMetadata
public final class GetTemplatePartsUseCase_Factory implements Factory<GetTemplatePartsUseCase> {
    public final Provider<TemplateRepository> repositoryProvider;

    public GetTemplatePartsUseCase_Factory(Provider<TemplateRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * No scope is declared, so every call builds a new use case; the repository is requested from
     * the provider at call time, so its own binding decides whether instances share one
     * repository.
     */
    @Override // javax.inject.Provider
    public GetTemplatePartsUseCase get() {
        return newInstance(this.repositoryProvider.get());
    }

    public static GetTemplatePartsUseCase_Factory create(Provider<TemplateRepository> repositoryProvider) {
        return new GetTemplatePartsUseCase_Factory(repositoryProvider);
    }

    public static GetTemplatePartsUseCase newInstance(TemplateRepository repository) {
        return new GetTemplatePartsUseCase(repository);
    }
}
