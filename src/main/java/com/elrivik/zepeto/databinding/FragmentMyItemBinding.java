/*
 * Abstract data binding for fragment_my_item, exposing its make and selling buttons, banner,
 * item-history RecyclerView and the save and delete template panels with their title and content
 * texts, plus bindable MyItemFragment and MyItemViewModel variables. The constructor stores views
 * that the subclass resolves from the layout and passes in argument order, so that order must
 * match the parameters. Every inflate and bind path ends in ViewDataBinding with
 * R.layout.fragment_my_item, using DataBindingUtil's default component unless one is given.
 */
package com.elrivik.zepeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elrivik.zepeto.R;
import com.elrivik.zepeto.ui.main.myitem.MyItemFragment;
import com.elrivik.zepeto.ui.main.myitem.MyItemViewModel;

public abstract class FragmentMyItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnItemMake;

  @NonNull
  public final TextView btnItemSelling;

  @NonNull
  public final ConstraintLayout constraintLaoutBanner;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ConstraintLayout layoutTemplateDelete;

  @NonNull
  public final ConstraintLayout layoutTemplateSave;

  @NonNull
  public final RecyclerView recyclerViewMyItemHistory;

  @NonNull
  public final TextView tvBannerTitle;

  @NonNull
  public final TextView tvContentDelete;

  @NonNull
  public final TextView tvContentSave;

  @NonNull
  public final TextView tvMyItemTitle;

  @NonNull
  public final TextView tvTitleDelete;

  @NonNull
  public final TextView tvTitleSave;

  @NonNull
  public final TextView tvWatch;

  @Bindable
  public MyItemFragment mFragment;

  @Bindable
  public MyItemViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the base class tracks for this binding,
   * chosen by the subclass.
   */
  public FragmentMyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnItemMake, TextView btnItemSelling,
      ConstraintLayout constraintLaoutBanner, TextView description, ImageView imageView,
      ImageView ivBanner, ConstraintLayout layoutTemplateDelete,
      ConstraintLayout layoutTemplateSave, RecyclerView recyclerViewMyItemHistory,
      TextView tvBannerTitle, TextView tvContentDelete, TextView tvContentSave,
      TextView tvMyItemTitle, TextView tvTitleDelete, TextView tvTitleSave, TextView tvWatch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnItemMake = btnItemMake;
    this.btnItemSelling = btnItemSelling;
    this.constraintLaoutBanner = constraintLaoutBanner;
    this.description = description;
    this.imageView = imageView;
    this.ivBanner = ivBanner;
    this.layoutTemplateDelete = layoutTemplateDelete;
    this.layoutTemplateSave = layoutTemplateSave;
    this.recyclerViewMyItemHistory = recyclerViewMyItemHistory;
    this.tvBannerTitle = tvBannerTitle;
    this.tvContentDelete = tvContentDelete;
    this.tvContentSave = tvContentSave;
    this.tvMyItemTitle = tvMyItemTitle;
    this.tvTitleDelete = tvTitleDelete;
    this.tvTitleSave = tvTitleSave;
    this.tvWatch = tvWatch;
  }

  /**
   * Abstract so the subclass decides whether a new fragment sets dirty bits and requests a rebind.
   */
  public abstract void setFragment(@Nullable MyItemFragment fragment);

  @Nullable
  public MyItemFragment getFragment() {
    return mFragment;
  }

  /**
   * Same arrangement as setFragment; getViewModel returns mViewModel as last assigned.
   */
  public abstract void setViewModel(@Nullable MyItemViewModel viewModel);

  @Nullable
  public MyItemViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from the XML are not applied until
    // the view is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from fragment_my_item instead of inflating a new one.
   */
  public static FragmentMyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentMyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal's generic return supplies this type; a non-null component is used to look up
    // binding adapters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentMyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_my_item, null, false, component);
  }

  @Deprecated
  public static FragmentMyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // layoutId tells the base class which binding to build for the view.
    return ViewDataBinding.bind(component, view, R.layout.fragment_my_item);
  }
}
