/*
 * Concrete binding for activity_text that resolves the root and Header into a two-slot array and
 * tracks pending work in mDirtyFlags, guarded by synchronizing on this. The constructor wires both
 * views and then invalidates, so a first rebind is requested. executeBindings only clears the
 * flags, as no view here reads the view model.
 */
package com.elrivik.zepeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrivik.zepeto.R;
import com.elrivik.zepeto.ui.main.setting.opensource.TextViewModel;

public class ActivityTextBindingImpl extends ActivityTextBinding  {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Header takes slot 1 because slot 0 is the root, which is why mapBindings is given 2
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
    }
    @NonNull
    public final ConstraintLayout mboundView0;

    public ActivityTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public ActivityTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field is reserved; onFieldChange treats local field 0 as the view
        // model.
        super(bindingComponent, root, 1
            , (com.elrivik.zepeto.ui.common.control.Header) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag drops the layout marker that mapBindings read, before setRootTag
        // marks the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    // Bit 0: view model changed, bit 1: full rebind
    public long mDirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings()  {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Value 2 is bit 1, the full-rebind bit, and it replaces whatever bits were
                // pending.
                mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((TextViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelChanged(TextViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // fieldId 0 is the catch-all for any change on the model, so bit 0 is set
                        // and true returned.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((TextViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TextViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
}
