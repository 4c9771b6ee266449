package com.elrivik.zepeto.data.di;

import com.google.gson.Gson;

import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

@dagger.Module
@InstallIn(SingletonComponent.class)
public final class GsonModule {

    /**
     * Shared instance that the factory calls into.
     */
    @NotNull
    public static final GsonModule INSTANCE = new GsonModule();

    /**
     * Singleton scope lets the component call this once and share that Gson everywhere.
     */
    @Provides
    @Singleton
    @NotNull
    public final Gson providesGson() {
        return new Gson();
    }
}
