/*
 * Assembles TemplateRepositoryImpl from two dependencies, a TemplateDataSource and a JsonParser,
 * each drawn from its own provider when get is called. Singleton scope metadata lets the component
 * keep the first repository it builds. Because TemplateDataSource is unscoped, the data source
 * created for this repository is not shared with other injection points.
 */
package com.elrivik.zepeto.data.template.repository;

import com.elrivik.zepeto.data.template.datasource.TemplateDataSource;
import com.elrivik.zepeto.data.util.JsonParser;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TemplateRepositoryImpl_Factory implements Factory<TemplateRepositoryImpl> {
  /**
   * Each read yields a new data source, since TemplateDataSource's factory records no scope.
   */
  public final Provider<TemplateDataSource> templateDataSourceProvider;

  /**
   * Holds the JsonParser provider; it is read only when a repository is built.
   */
  public final Provider<JsonParser> jsonParserProvider;

  public TemplateRepositoryImpl_Factory(Provider<TemplateDataSource> templateDataSourceProvider,
      Provider<JsonParser> jsonParserProvider) {
    this.templateDataSourceProvider = templateDataSourceProvider;
    this.jsonParserProvider = jsonParserProvider;
  }

  @Override
  public TemplateRepositoryImpl get() {
    // The data source is fetched before the parser, and both are resolved only now, not when the
    // factory is created.
    return newInstance(templateDataSourceProvider.get(), jsonParserProvider.get());
  }

  public static TemplateRepositoryImpl_Factory create(
      Provider<TemplateDataSource> templateDataSourceProvider,
      Provider<JsonParser> jsonParserProvider) {
    return new TemplateRepositoryImpl_Factory(templateDataSourceProvider, jsonParserProvider);
  }

  public static TemplateRepositoryImpl newInstance(TemplateDataSource templateDataSource,
      JsonParser jsonParser) {
    // Argument order matches the constructor: data source first, then parser.
    return new TemplateRepositoryImpl(templateDataSource, jsonParser);
  }
}
