/*
 * Abstract data-binding base for the item_make_category layout, holding its ConstraintLayout and
 * two TextViews. The inflate overloads without a component argument fetch
 * DataBindingUtil.getDefaultComponent and pass it to the deprecated overloads. Those call
 * ViewDataBinding.inflateInternal with this layout's ID. bind goes through the inherited lookup by
 * the same ID.
 */
package com.elrivik.zepeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrivik.zepeto.R;

public abstract class ItemMakeCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvItemCountForDev;

  public ItemMakeCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, TextView tvCategory, TextView tvItemCountForDev) {
    // The base class is set up first; the three final fields are each assigned once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.tvCategory = tvCategory;
    this.tvItemCountForDev = tvItemCountForDev;
  }

  @NonNull
  public static ItemMakeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMakeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the root is detached and has no container
    // layout params.
    return (ItemMakeCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_make_category, null, false, _bindingComponent);
  }

  @NonNull
  public static ItemMakeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMakeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // When attachToRoot is true, the inflated tree is added to root, so root must then be
    // non-null.
    return (ItemMakeCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_make_category, root, attachToRoot, _bindingComponent);
  }

  public static ItemMakeCategoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMakeCategoryBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The cast relies on the binding found for item_make_category being an
    // ItemMakeCategoryBinding.
    return (ItemMakeCategoryBinding)bind(_bindingComponent, view, R.layout.item_make_category);
  }
}
