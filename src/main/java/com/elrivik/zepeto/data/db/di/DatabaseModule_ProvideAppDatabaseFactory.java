/*
 * Supplies AppDatabase to the graph from a Context that the qualifier metadata marks as the
 * application context. get() reads the context provider and hands the context to
 * DatabaseModule.provideAppDatabase. create and the static provideAppDatabase repeat these steps
 * for callers holding a provider or a context.
 */
package com.elrivik.zepeto.data.db.di;

import android.content.Context;

import com.elrivik.zepeto.data.db.AppDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The singleton scope is kept by the component; get() itself builds a new database on each call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DatabaseModule_ProvideAppDatabaseFactory implements Factory<AppDatabase> {
  public final Provider<Context> contextProvider;

  public DatabaseModule_ProvideAppDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // contextProvider.get() is read afresh on each call before the database is built.
    return provideAppDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvideAppDatabaseFactory create(Provider<Context> contextProvider) {
    return new DatabaseModule_ProvideAppDatabaseFactory(contextProvider);
  }

  public static AppDatabase provideAppDatabase(Context context) {
    // A null from the module fails here with an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideAppDatabase(context));
  }
}
