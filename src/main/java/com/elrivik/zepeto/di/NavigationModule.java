/*
 * Hilt module in the singleton component that binds the LegacyNavigation interface to
 * LegacyNavigationImpl, so any injection point asking for LegacyNavigation receives that
 * implementation.
 */
package com.elrivik.zepeto.di;

import com.elrivik.zepeto.core.navigation.LegacyNavigation;
import com.elrivik.zepeto.utils.LegacyNavigationImpl;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

import org.jetbrains.annotations.NotNull;

@dagger.Module
@InstallIn(SingletonComponent.class)
public interface NavigationModule {
    @Binds
    @NotNull
    LegacyNavigation bindNavigator(@NotNull LegacyNavigationImpl impl);
}
