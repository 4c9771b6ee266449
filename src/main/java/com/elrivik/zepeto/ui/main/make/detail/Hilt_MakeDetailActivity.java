/*
 * Wires dependency injection into a data-binding activity base for MakeDetailActivity.
 * Construction registers a context-available listener, and that listener triggers a single
 * inject() call through the activity component. The component is reached through an
 * ActivityComponentManager created lazily under a lock. The saved-state holder is taken from the
 * manager in onCreate and cleared in onDestroy, and the default ViewModel factory is wrapped so
 * that Hilt can supply ViewModels.
 */
package com.elrivik.zepeto.ui.main.make.detail;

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

public abstract class Hilt_MakeDetailActivity<T extends ViewDataBinding, V extends BaseViewModel> extends BaseActivity<T, V> implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a manager assigned inside the synchronized block is visible to the unlocked
     * first check in componentManager().
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set once injection starts and never reset, so later inject() calls return immediately.
     */
    private boolean injected = false;

    /**
     * Stays null unless onCreate found the application to be a GeneratedComponentManager.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final ActivityComponentManager componentManager() {
        // The first null check avoids locking after setup; the repeated check under the lock makes
        // sure only one manager is stored when two callers race.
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
     * Not final, so subclasses can return another manager; componentManager() invokes it at most
     * once per instance.
     */
    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public Hilt_MakeDetailActivity() {
        super();
        // Registering the listener during construction makes sure it exists before androidx
        // reports that a context is available.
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
     * Hands this object, cast to MakeDetailActivity, to the component viewed as
     * MakeDetailActivity_GeneratedInjector, so the concrete class must be MakeDetailActivity.
     */
    public void inject() {
        if (injected) {
            return;
        }
        // Marked before the injector call, so an exception during injection is not retried on a
        // later call.
        injected = true;
        ((com.elrivik.zepeto.ui.main.make.detail.MakeDetailActivity_GeneratedInjector)generatedComponent()).injectMakeDetailActivity(((com.elrivik.zepeto.ui.main.make.detail.MakeDetailActivity) UnsafeCasts.unsafeCast(((com.elrivik.zepeto.ui.main.make.detail.MakeDetailActivity) this))));
    }

    private void initSavedStateHandleHolder() {
        // When the application is not a component manager, this block is skipped and no holder is
        // kept.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = ((ActivityComponentManager) componentManager()).getSavedStateHandleHolder();
            // The default creation extras are set only when the holder reports itself invalid.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory wraps the superclass default factory, which still serves
        // ViewModels that Hilt does not provide.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the holder is set up once the superclass creation and
        // the injection callback have run.
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Guards against the case where onCreate never assigned a holder.
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
