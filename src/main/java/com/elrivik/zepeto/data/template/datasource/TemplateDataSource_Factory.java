/*
 * Builds a TemplateDataSource around a TemplateDao fetched from templateDaoProvider. Its scope
 * metadata is empty, so Dagger asks this factory for a new data source wherever one is injected.
 */
package com.elrivik.zepeto.data.template.datasource;

import com.elrivik.zepeto.data.db.daos.TemplateDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TemplateDataSource_Factory implements Factory<TemplateDataSource> {
  public final Provider<TemplateDao> templateDaoProvider;

  public TemplateDataSource_Factory(Provider<TemplateDao> templateDaoProvider) {
    this.templateDaoProvider = templateDaoProvider;
  }

  @Override
  public TemplateDataSource get() {
    // No caching here: two injections of TemplateDataSource get two separate objects, each built
    // from whatever the DAO provider returns.
    return newInstance(templateDaoProvider.get());
  }

  public static TemplateDataSource_Factory create(Provider<TemplateDao> templateDaoProvider) {
    return new TemplateDataSource_Factory(templateDaoProvider);
  }

  /**
   * Lets callers build the data source directly from a DAO they already hold.
   */
  public static TemplateDataSource newInstance(TemplateDao templateDao) {
    return new TemplateDataSource(templateDao);
  }
}
