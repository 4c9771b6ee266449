/*
 * Maps three domain repository interfaces to their data-layer classes for Hilt, installed in
 * SingletonComponent so these bindings are visible application-wide.
 */
package com.elrivik.zepeto.data.di;

import com.elrivik.zepeto.data.category.repository.CategoryRepositoryImpl;
import com.elrivik.zepeto.data.my.repository.MyRepositoryImpl;
import com.elrivik.zepeto.data.template.repository.TemplateRepositoryImpl;
import com.elrivik.zepeto.domain.category.repository.CategoryRepository;
import com.elrivik.zepeto.domain.my.repository.MyRepository;
import com.elrivik.zepeto.domain.template.repository.TemplateRepository;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import org.jetbrains.annotations.NotNull;

@dagger.Module
@InstallIn(SingletonComponent.class)
public interface RepositoryModule {
    /**
     * A Binds method creates no object of its own; a CategoryRepository request is answered by the
     * existing CategoryRepositoryImpl binding, keeping that binding's scope.
     */
    @Binds
    @NotNull
    CategoryRepository bindCategoryRepository(@NotNull CategoryRepositoryImpl repositoryImpl);

    @Binds
    @NotNull
    TemplateRepository bindTemplateRepository(@NotNull TemplateRepositoryImpl repositoryImpl);

    /**
     * MyRepositoryImpl's factory records Singleton scope, so every MyRepository injection within
     * the singleton component shares one instance.
     */
    @Binds
    @NotNull
    MyRepository bindMyRepository(@NotNull MyRepositoryImpl repositoryImpl);
}
