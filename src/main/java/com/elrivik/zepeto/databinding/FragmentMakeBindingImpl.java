/*
 * Concrete binding for fragment_make that resolves its views into an eight-slot array, attaches
 * click listeners to the banner container and title on a full rebind, and forwards those clicks to
 * the bound MakeFragment. Pending work lives in mDirtyFlags, guarded by synchronizing on this:
 * setters and field changes set bits, and executeBindings snapshots and clears them before acting.
 * Only the full-rebind bit triggers view work, so the listeners are set only after invalidateAll.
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
import com.elrivik.zepeto.generated.callback.OnClickListener;
import com.elrivik.zepeto.ui.main.make.MakeFragment;
import com.elrivik.zepeto.ui.main.make.MakeViewModel;

public class FragmentMakeBindingImpl extends FragmentMakeBinding implements OnClickListener.Listener {

    @Nullable
    public static final IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views needing only an id take slots 3 to 7; the root (0), tvTitle (1) and the banner
        // layout (2) are found by their binding tags, so mapBindings gets 8 slots.
        sViewsWithIds.put(R.id.tvBannerTitle, 3);
        sViewsWithIds.put(R.id.tvWatch, 4);
        sViewsWithIds.put(R.id.ivBanner, 5);
        sViewsWithIds.put(R.id.recyclerViewCategory, 6);
        sViewsWithIds.put(R.id.recyclerViewClothing, 7);
    }
    @NonNull
    public final ConstraintLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public FragmentMakeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentMakeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.constraintLaoutBanner.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Each listener carries a source id that _internalCallbackOnClick switches on: 2 for the
        // banner listener, 1 for the title listener.
        mCallback3 = new OnClickListener(this, 2);
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }
    // Bit 0: view model changed, bit 1: fragment changed, bit 2: full rebind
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
                // Value 4 is bit 2, the full-rebind bit, and it replaces whatever bits were
                // pending.
                mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((MakeViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is the catch-all for any change on the observed model; it sets bit 0 and returns
     * true so the base class schedules a rebind.
     */
    public final boolean onViewModelChanged(MakeViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Flags are copied and reset under the lock so changes arriving during the view
            // updates mark a new pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind attaches listeners; fragment (bit 1) and view model (bit 0) changes
        // need no view work because the callbacks read mFragment at click time.
        if ((dirtyFlags & 0x4L) != 0) {
                this.constraintLaoutBanner.setOnClickListener(mCallback3);
                this.tvTitle.setOnClickListener(mCallback2);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setFragment((MakeFragment) variable);
        }
        else if (3 == variableId) {
            setViewModel((MakeViewModel) variable);
        }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable MakeFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Property id 1 is the fragment variable, matching the id setVariable accepts for it.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable MakeViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                boolean fragmentJavaLangObjectNull = false;
                MakeFragment fragment = mFragment;

                // A null fragment makes the click a no-op rather than throwing.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // Same routing as case 1; both listeners call the same onClick, which can tell
                // them apart by the view passed in.
                boolean fragmentJavaLangObjectNull = false;
                MakeFragment fragment = mFragment;

                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    fragment.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
