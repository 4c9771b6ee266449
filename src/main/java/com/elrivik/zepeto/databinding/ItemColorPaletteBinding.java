/*
 * Abstract data-binding base for the item_color_palette layout, holding a ConstraintLayout and two
 * ImageViews as final fields. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or the inherited bind with this layout's resource ID. The
 * binding component passed along is either given by the caller or taken from
 * DataBindingUtil.getDefaultComponent. ItemColorPaletteBindingImpl extends this class and fills
 * the fields from mapped views.
 */
package com.elrivik.zepeto.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elrivik.zepeto.R;

public abstract class ItemColorPaletteBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivColor;

  /**
   * _localFieldCount tells the base class how many observable fields to track. The three view
   * fields are set right after super, before any subclass constructor work.
   */
  public ItemColorPaletteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraintLayout, ImageView ivCheck, ImageView ivColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.constraintLayout = constraintLayout;
    this.ivCheck = ivCheck;
    this.ivColor = ivColor;
  }

  @NonNull
  public static ItemColorPaletteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated view gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorPaletteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
    return (ItemColorPaletteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_color_palette, null, false, _bindingComponent);
  }

  @NonNull
  public static ItemColorPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemColorPaletteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return (ItemColorPaletteBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_color_palette, root, attachToRoot, _bindingComponent);
  }

  public static ItemColorPaletteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemColorPaletteBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The inherited bind looks the binding up by layout ID; the cast relies on that binding being
    // of this type.
    return (ItemColorPaletteBinding)bind(_bindingComponent, view, R.layout.item_color_palette);
  }
}
