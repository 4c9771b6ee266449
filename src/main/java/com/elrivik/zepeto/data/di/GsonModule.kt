/*
 * Hilt module giving the whole singleton component one shared Gson with default settings.
 */
package com.elrivik.zepeto.data.di

import com.google.gson.Gson

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object GsonModule {

    @Provides
    @Singleton
    fun providesGson(): Gson {
        return Gson()
    }
}
