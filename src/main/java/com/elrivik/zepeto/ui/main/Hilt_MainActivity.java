/*
 * Wires dependency injection into a data-binding activity base for MainActivity. The constructor
 * registers a listener, and when androidx signals that a context is available the listener calls
 * inject(), which fills the activity's fields from the activity component. That component comes
 * from an ActivityComponentManager that is built lazily on first use. onCreate fetches the
 * saved-state holder the manager keeps and onDestroy clears it, while ViewModels are created
 * through a factory that wraps the default one.
 */
package com.elrivik.zepeto.ui.main;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.elrivik.zepeto.ui.base.BaseActivity;
import com.elrivik.zepeto.ui.base.BaseViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity<T extends ViewDataBinding, V extends BaseViewModel> extends BaseActivity<T, V> implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that a manager written under the lock is seen by threads that read the field
     * without the lock in componentManager().
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Keeps inject() to a single run even if the context-available callback fires more than once.
     */
    private boolean injected = false;

    /**
     * Assigned only in onCreate, and only when the application is a GeneratedComponentManager, so
     * it can stay null.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final ActivityComponentManager componentManager() {
        // Double-checked creation: the unlocked read skips the lock once the field is set, and the
        // second check under the lock stops two racing callers from each building a manager.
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
     * Public and not final, so a subclass can supply a different manager; componentManager() calls
     * it at most once per instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public Hilt_MainActivity() {
        super();
        // The listener is registered here, in the constructor, so it is already in place before
        // the context becomes available.
        _initHiltInternal();
    }

    private void _initHiltInternal(){
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@androidx.annotation.NonNull Context context) {
                inject();
            }
        });
    }

    /**
     * Casts the component to MainActivity_GeneratedInjector and passes this object as a
     * MainActivity, so the runtime object must actually be a MainActivity.
     */
    public void inject() {
        if (injected) {
            return;
        }
        // The flag is set before the injector runs, so if injection throws, a later call does not
        // retry it.
        injected = true;
        ((com.elrivik.zepeto.ui.main.MainActivity_GeneratedInjector)generatedComponent()).injectMainActivity(((com.elrivik.zepeto.ui.main.MainActivity) UnsafeCasts.unsafeCast(((com.elrivik.zepeto.ui.main.MainActivity) this))));
    }

    private void initSavedStateHandleHolder() {
        // If the application is not a component manager, no holder is fetched and the field keeps
        // its null value.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = ((ActivityComponentManager) componentManager()).getSavedStateHandleHolder();
            // Only an invalid holder receives this activity's default creation extras; a valid
            // holder keeps the extras it already has.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so that Hilt ViewModels come from the component, and other
        // ViewModels fall back to the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the superclass creation steps, including the injection
        // callback, are complete first.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The field is still null here when onCreate skipped the holder because the application
        // was not a component manager.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
