/*
 * Base for MyItemFragment that hooks it into Hilt's fragment component. The component manager is
 * created lazily and reached through generatedComponent(). On attach, the fragment's context is
 * wrapped by FragmentComponentManager, and the fragment is injected once through
 * MyItemFragment_GeneratedInjector. getContext() and the layout inflater hand out the wrapped
 * context, and the default ViewModel factory is routed through Hilt's fragment factory.
 */
package com.elrivik.zepeto.ui.main.myitem;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.elrivik.zepeto.ui.base.BaseFragment;
import com.elrivik.zepeto.ui.base.BaseViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import hilt.Preconditions;
import hilt.UnsafeCasts;

public abstract class Hilt_MyItemFragment<T extends ViewDataBinding, V extends BaseViewModel> extends BaseFragment<T, V> implements GeneratedComponentManagerHolder {

  /**
   * Stays null until ensureContextWrapper runs while the fragment has a context; nothing here
   * resets it afterwards.
   */
  public ContextWrapper contextWrapper;

  public volatile FragmentComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  /**
   * Guards injectIfNeeded so that repeated onAttach calls inject only once; it is set before the
   * injection call, so a failing injection is not retried.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before any attach both are null, so null is returned instead of building a wrapper around a
    // missing context.
    if (super.getContext() == null && contextWrapper == null) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
    }
  }

  public void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((MyItemFragment_GeneratedInjector) generatedComponent()).injectMyItemFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(android.app.Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // If a wrapper already exists, the new activity must be the one it wraps; attaching the same
    // fragment to a different activity fails this state check.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
