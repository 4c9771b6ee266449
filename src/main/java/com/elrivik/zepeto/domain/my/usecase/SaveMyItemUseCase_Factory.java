/*
 * Builds SaveMyItemUseCase objects for Dagger: the factory holds a MyRepository provider, and
 * get() resolves it and passes the result to newInstance, which invokes the constructor.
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
public final class SaveMyItemUseCase_Factory implements Factory<SaveMyItemUseCase> {
    public final Provider<MyRepository> myRepositoryProvider;

    public SaveMyItemUseCase_Factory(Provider<MyRepository> myRepositoryProvider) {
        this.myRepositoryProvider = myRepositoryProvider;
    }

    /**
     * Each call creates a fresh use case, because nothing here stores a built instance; the
     * repository is requested anew every time.
     */
    @Override // javax.inject.Provider
    public SaveMyItemUseCase get() {
        return newInstance(this.myRepositoryProvider.get());
    }

    public static SaveMyItemUseCase_Factory create(Provider<MyRepository> myRepositoryProvider) {
        return new SaveMyItemUseCase_Factory(myRepositoryProvider);
    }

    public static SaveMyItemUseCase newInstance(MyRepository myRepository) {
        return new SaveMyItemUseCase(myRepository);
    }
}
