/*
 * Abstract data binding for the activity_text layout, exposing its Header view and a bindable
 * TextViewModel. The static inflate and bind entry points all route to ViewDataBinding with
 * R.layout.activity_text, and the non-deprecated ones pass DataBindingUtil's default component.
 * The concrete subclass supplies setViewModel.
 */
package com.elrivik.zepeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrivik.zepeto.R;
import com.elrivik.zepeto.ui.common.control.Header;
import com.elrivik.zepeto.ui.main.setting.opensource.TextViewModel;

public abstract class ActivityTextBinding extends ViewDataBinding {
  @NonNull
  public final Header header;

  /**
   * Read by getViewModel and written by the subclass's setViewModel.
   */
  @Bindable
  public TextViewModel mViewModel;

  public ActivityTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Header header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
  }

  /**
   * Implemented by ActivityTextBindingImpl, which stores the model without requesting a rebind.
   */
  public abstract void setViewModel(@Nullable TextViewModel viewModel);

  @Nullable
  public TextViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is generic, so its result comes back as this type without a cast; a non-null
    // component is used to look up binding adapters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_text, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_text, null, false, component);
  }

  @Deprecated
  public static ActivityTextBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.bind(component, view, R.layout.activity_text);
  }
}
