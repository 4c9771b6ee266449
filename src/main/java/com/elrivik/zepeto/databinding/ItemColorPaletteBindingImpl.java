/*
 * Concrete binding for item_color_palette, with no variables and no observable fields. The
 * constructor maps the view tree into a three-slot array, assigns the slots to the inherited
 * fields and marks the binding dirty. executeBindings then only clears the flag, because nothing
 * is bound.
 */
package com.elrivik.zepeto.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrivik.zepeto.R;

public class ItemColorPaletteBindingImpl extends ItemColorPaletteBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot indexes for mapBindings: ivColor goes to slot 1 and ivCheck to slot 2, while slot 0
        // holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivColor, 1);
        sViewsWithIds.put(R.id.ivCheck, 2);
    }

    public ItemColorPaletteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemColorPaletteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Example: bindings[2] is the R.id.ivCheck view and bindings[1] is the R.id.ivColor view,
        // as sViewsWithIds assigns them. A local field count of 0 means no observables are
        // tracked.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (ImageView) bindings[2]
            , (ImageView) bindings[1]
            );
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags is read and written only while holding this lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the constructor's
     * invalidateAll narrows it to 1 and executeBindings clears it.
     */
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
