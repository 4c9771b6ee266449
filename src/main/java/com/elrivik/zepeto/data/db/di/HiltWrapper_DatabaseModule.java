/*
 * Pulls DatabaseModule's bindings into Hilt's SingletonComponent by including it from an empty
 * module marked InstallIn.
 */
package com.elrivik.zepeto.data.db.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module(
    includes = {
        DatabaseModule.class
    }
)
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = DatabaseModule.class
)
public final class HiltWrapper_DatabaseModule {
}
