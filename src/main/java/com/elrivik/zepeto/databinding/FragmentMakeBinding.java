/*
 * Abstract data binding for fragment_make, holding its banner, title and watch views, two
 * RecyclerViews, and bindable MakeFragment and MakeViewModel variables. The constructor only
 * stores the views the subclass resolves from the layout, and setFragment and setViewModel are
 * left to the implementation, which decides what a change triggers. The static inflate and bind
 * overloads all resolve through ViewDataBinding with R.layout.fragment_make, using
 * DataBindingUtil's default component unless one is given.
 */
package com.elrivik.zepeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivik.zepeto.R;
import com.elrivik.zepeto.ui.main.make.MakeFragment;
import com.elrivik.zepeto.ui.main.make.MakeViewModel;

public abstract class FragmentMakeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLaoutBanner;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final RecyclerView recyclerViewCategory;

  @NonNull
  public final RecyclerView recyclerViewClothing;

  @NonNull
  public final TextView tvBannerTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWatch;

  /**
   * Read by the subclass's click callbacks, which route clicks to this fragment when it is
   * non-null.
   */
  @Bindable
  public MakeFragment mFragment;

  /**
   * Stored by the subclass's setViewModel without a rebind request.
   */
  @Bindable
  public MakeViewModel mViewModel;

  /**
   * _localFieldCount sets how many observable fields the base class can track; the subclass passes
   * 1.
   */
  public FragmentMakeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLaoutBanner, ImageView ivBanner,
      RecyclerView recyclerViewCategory, RecyclerView recyclerViewClothing, TextView tvBannerTitle,
      TextView tvTitle, TextView tvWatch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLaoutBanner = constraintLaoutBanner;
    this.ivBanner = ivBanner;
    this.recyclerViewCategory = recyclerViewCategory;
    this.recyclerViewClothing = recyclerViewClothing;
    this.tvBannerTitle = tvBannerTitle;
    this.tvTitle = tvTitle;
    this.tvWatch = tvWatch;
  }

  /**
   * The subclass implementation also sets a dirty bit, notifies property 1 and requests a rebind.
   */
  public abstract void setFragment(@Nullable MakeFragment fragment);

  @Nullable
  public MakeFragment getFragment() {
    return mFragment;
  }

  public abstract void setViewModel(@Nullable MakeViewModel viewModel);

  @Nullable
  public MakeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component so adapters from a globally set component still apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from fragment_make instead of inflating a new one.
   */
  public static FragmentMakeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_make, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_make, null, false, component);
  }

  @Deprecated
  public static FragmentMakeBinding bind(@NonNull View view, @Nullable Object component) {
    return ViewDataBinding.bind(component, view, R.layout.fragment_make);
  }
}
