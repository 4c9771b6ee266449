/*
 * Hilt modules that register MakeViewModel as an injectable view model. BindsModule puts the
 * instance into the view model map inside the ViewModel component; KeyModule adds its class key to
 * the key set in the activity-retained component.
 */
package com.elrivik.zepeto.make;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(topLevelClass = MakeViewModel.class)
public final class MakeViewModel_HiltModules {

    /**
     * Puts MakeViewModel into the view model map under its class key, so it can be created inside
     * a ViewModel component.
     */
    @InstallIn({ViewModelComponent.class})
    @dagger.Module
    public static abstract class BindsModule {
        // Maps MakeViewModel's class key to the object Dagger builds through its injected
        // constructor.
        @Binds
        @HiltViewModelMap
        @IntoMap
        @LazyClassKey(MakeViewModel.class)
        public abstract ViewModel binds(MakeViewModel makeViewModel);
    }

    /**
     * The boolean entry only records that MakeViewModel has a map binding; the value itself
     * carries nothing.
     */
    @InstallIn({ActivityRetainedComponent.class})
    @dagger.Module
    public static final class KeyModule {
        @HiltViewModelMap.KeySet
        @Provides
        @LazyClassKey(MakeViewModel.class)
        @IntoMap
        public static boolean provide() {
            // Any value would mark the key; true is what the key set holds.
            return true;
        }
    }
}
