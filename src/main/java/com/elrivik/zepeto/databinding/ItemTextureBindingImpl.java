/*
 * Data binding for a list item layout made of a ConstraintLayout root and two ImageViews, with no
 * variables to bind. The static table gives each child that has an id a slot in the array that
 * mapBindings fills, and the second constructor passes slots 0, 2 and 1 to the superclass in that
 * order. The dirty-flag cycle is minimal: invalidateAll sets one bit and requests a rebind,
 * executeBindings only clears the flags, and hasPendingBindings reports whether any bit is still
 * set.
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

public class ItemTextureBindingImpl extends ItemTextureBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root, so the two children take slots 1 and 2; the 3 passed to
        // mapBindings is this total.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivColor, 1);
        sViewsWithIds.put(R.id.ivCheck, 2);
    }

    public ItemTextureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemTextureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag. The field starts with all bits set, so bindings count
                // as pending until the first executeBindings clears them.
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
        // There are no variables, so every id and value is ignored, yet the call still reports
        // true.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
