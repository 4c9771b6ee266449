/*
 * Builds CategoryRepositoryImpl instances for Dagger from two providers, one for the category DAO
 * and one for the JSON parser. Each get() pulls current values from both providers and passes them
 * to newInstance; the static create and newInstance methods let callers build the factory or the
 * repository directly.
 */
package com.elrivik.zepeto.data.category.repository;

import com.elrivik.zepeto.data.db.daos.CategoryDao;
import com.elrivik.zepeto.data.util.JsonParser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class CategoryRepositoryImpl_Factory implements Factory<CategoryRepositoryImpl> {
  public final Provider<CategoryDao> daoProvider;

  public final Provider<JsonParser> jsonParserProvider;

  public CategoryRepositoryImpl_Factory(Provider<CategoryDao> daoProvider,
      Provider<JsonParser> jsonParserProvider) {
    this.daoProvider = daoProvider;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public CategoryRepositoryImpl get() {
    // Arguments follow the repository constructor order, DAO first, then parser.
    return newInstance(daoProvider.get(), jsonParserProvider.get());
  }

  public static CategoryRepositoryImpl_Factory create(Provider<CategoryDao> daoProvider,
      Provider<JsonParser> jsonParserProvider) {
    return new CategoryRepositoryImpl_Factory(daoProvider, jsonParserProvider);
  }

  public static CategoryRepositoryImpl newInstance(CategoryDao dao, JsonParser jsonParser) {
    return new CategoryRepositoryImpl(dao, jsonParser);
  }
}
