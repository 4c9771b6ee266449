/*
 * Holds typed references to the views of the setting layout, plus the bindable fragment and view
 * model. Static inflate and bind methods create or find an instance for that layout through
 * ViewDataBinding. A subclass supplies the setters that store the two variables and mark them for
 * rebinding.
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

import com.elrivik.zepeto.R;
import com.elrivik.zepeto.ui.main.setting.SettingFragment;
import com.elrivik.zepeto.ui.main.setting.SettingViewModel;

public abstract class FragmentSettingBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivFeedback;

    @NonNull
    public final ImageView ivNotice;

    @NonNull
    public final ImageView ivOpenSource;

    @NonNull
    public final ConstraintLayout layoutFeedback;

    @NonNull
    public final ConstraintLayout layoutNotice;

    @NonNull
    public final ConstraintLayout layoutOpenSource;

    @NonNull
    public final ConstraintLayout layoutVersion;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvNotice;

    @NonNull
    public final TextView tvOpenSource;

    @NonNull
    public final TextView tvSetting;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final TextView tvVersionTitle;

    /**
     * Written by the subclass's setFragment; getFragment only reads it back.
     */
    @Bindable
    public SettingFragment mFragment;

    /**
     * Written by the subclass's setViewModel, which stores the value without requesting a rebind.
     */
    @Bindable
    public SettingViewModel mViewModel;

    public FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivFeedback, ImageView ivNotice, ImageView ivOpenSource,
        ConstraintLayout layoutFeedback, ConstraintLayout layoutNotice,
        ConstraintLayout layoutOpenSource, ConstraintLayout layoutVersion, TextView tvFeedback,
        TextView tvNotice, TextView tvOpenSource, TextView tvSetting, TextView tvVersion,
        TextView tvVersionTitle) {
        // The local field count tells ViewDataBinding how many observable fields this binding
        // tracks. The views are then stored exactly as passed, with no null check.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivFeedback = ivFeedback;
        this.ivNotice = ivNotice;
        this.ivOpenSource = ivOpenSource;
        this.layoutFeedback = layoutFeedback;
        this.layoutNotice = layoutNotice;
        this.layoutOpenSource = layoutOpenSource;
        this.layoutVersion = layoutVersion;
        this.tvFeedback = tvFeedback;
        this.tvNotice = tvNotice;
        this.tvOpenSource = tvOpenSource;
        this.tvSetting = tvSetting;
        this.tvVersion = tvVersion;
        this.tvVersionTitle = tvVersionTitle;
    }

    /**
     * Implemented by the subclass, which also marks the fragment dirty and requests a rebind.
     */
    public abstract void setFragment(@Nullable SettingFragment fragment);

    @Nullable
    public SettingFragment getFragment() {
        return mFragment;
    }

    public abstract void setViewModel(@Nullable SettingViewModel viewModel);

    @Nullable
    public SettingViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, so the caller does not need to pass one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_setting and returns its binding. attachToRoot works as in
        // LayoutInflater: with true, the inflated views are added to root.
        return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the inflated views are not attached to any parent.
        return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, null, false, component);
    }

    public static FragmentSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the binding lookup which binding to create for an already inflated
        // view of this layout.
        return (FragmentSettingBinding)ViewDataBinding.bind(component, view, R.layout.fragment_setting);
    }
}
