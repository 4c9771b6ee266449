/*
 * Base activity that connects ComposeMainActivity to Hilt's activity component. Each constructor
 * registers a context-available listener, so inject() runs during super.onCreate using the
 * component that componentManager() builds lazily. After that, onCreate takes the
 * SavedStateHandleHolder from the same manager and fills its extras when it is invalid. onDestroy
 * clears the holder. ViewModel creation goes through Hilt's activity factory.
 */
package com.elrivik.zepeto.compose;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ComposeMainActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked lock in componentManager() hands other threads a fully built
     * manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Ensures the members are injected only once, even if the listener fires again.
     */
    private boolean injected = false;
    /**
     * Stays null unless the application holds a Hilt component; onDestroy relies on that null
     * check.
     */
    private SavedStateHandleHolder savedStateHandleHolder;
    
    public Hilt_ComposeMainActivity() {
        super();
        _initHiltInternal();
    }
    
    public Hilt_ComposeMainActivity(int contentLayoutId) {
        super(contentLayoutId);
        _initHiltInternal();
    }
    
    public final void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
    
    @Override
    public final ActivityComponentManager componentManager() {
        // The unlocked read avoids locking after the first call, and the second check inside the
        // lock stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    
    /**
     * Overridable factory for the manager; componentManager() calls it at most once per instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
    
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels for this activity are created through Hilt's
        // activity factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    public final void initSavedStateHandleHolder() {
        // Skipped when the application holds no Hilt component, which leaves the holder null.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
            // An invalid holder receives the default creation extras so it can build
            // SavedStateHandles.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
    
    public void inject() {
        if (!injected) {
            // Set before injecting so a re-entrant call cannot inject a second time.
            injected = true;
            ((ComposeMainActivity_GeneratedInjector) generatedComponent())
                    .injectComposeMainActivity(UnsafeCasts.<ComposeMainActivity>unsafeCast(this));
        }
    }
    
    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point inject() has already run through the listener.
        initSavedStateHandleHolder();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initSavedStateHandleHolder skipped setup, so there is nothing to clear.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
