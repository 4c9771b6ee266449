/*
 * Connects the my-item layout's views to a MyItemFragment so that its three clickable views report
 * clicks to the fragment. The constructor fills a slot array from the views found by mapBindings
 * and passes it to FragmentMyItemBinding. It then creates three click listeners tied to source ids
 * 1 to 3 and calls invalidateAll. Later, executeBindings reads and clears mDirtyFlags under a
 * lock, and attaches the listeners only while bit 0x4 is set. Each click comes back through
 * _internalCallbackOnClick, which forwards the clicked view to the current fragment's onClick.
 */
package com.elrivik.zepeto.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elrivik.zepeto.BR;
import com.elrivik.zepeto.R;
import com.elrivik.zepeto.ui.main.myitem.MyItemFragment;
import com.elrivik.zepeto.ui.main.myitem.MyItemViewModel;

public class FragmentMyItemBindingImpl extends FragmentMyItemBinding implements com.elrivik.zepeto.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array. Slots 0 to 3 are not listed here;
        // they are filled from the layout's tagged views, and the constructor reads them as the
        // root, a TextView, a button and a ConstraintLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id_2.tvMyItemTitle, 4);
        sViewsWithIds.put(R.id_2.imageView, 5);
        sViewsWithIds.put(R.id_2.description, 6);
        sViewsWithIds.put(R.id_2.tvBannerTitle, 7);
        sViewsWithIds.put(R.id_2.tvWatch, 8);
        sViewsWithIds.put(R.id_2.ivBanner, 9);
        sViewsWithIds.put(R.id_2.recyclerViewMyItemHistory, 10);
        sViewsWithIds.put(R.id_2.layoutTemplateSave, 11);
        sViewsWithIds.put(R.id_2.tvTitleSave, 12);
        sViewsWithIds.put(R.id_2.tvContentSave, 13);
        sViewsWithIds.put(R.id_2.layoutTemplateDelete, 14);
        sViewsWithIds.put(R.id_2.tvTitleDelete, 15);
        sViewsWithIds.put(R.id_2.tvContentDelete, 16);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener bannerClickListener;
    @Nullable
    public final android.view.View.OnClickListener sellingClickListener;
    @Nullable
    public final android.view.View.OnClickListener makeClickListener;

    public FragmentMyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 17 is one more than the highest slot index, 16. Adding a view to sViewsWithIds
        // with a higher index means raising this count too.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public FragmentMyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which matches the single case 0 in onFieldChange. Every
        // cast reads a fixed slot, so the indexes here must agree with sViewsWithIds, or views
        // land in the wrong fields or the cast fails.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[8]
            );
        // Views that mapBindings located through layout tags have those tags cleared once they are
        // stored in fields.
        this.btnItemMake.setTag(null);
        this.btnItemSelling.setTag(null);
        this.constraintLaoutBanner.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so a later binding lookup on that view returns
        // this object.
        setRootTag(root);
        // listeners
        bannerClickListener = new com.elrivik.zepeto.generated.callback.OnClickListener(this, 3);
        sellingClickListener = new com.elrivik.zepeto.generated.callback.OnClickListener(this, 1);
        makeClickListener = new com.elrivik.zepeto.generated.callback.OnClickListener(this, 2);
        // The listeners are assigned above this call, so the pass that invalidateAll schedules has
        // non-null listeners to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by 0x4, the only bit
                // executeBindings acts on.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including 0x1 and 0x2, which executeBindings reads
            // but does not act on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 1 is the fragment, 3 the view model
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false, so a caller can tell that the variable does not belong to this
        // layout. A value of the wrong type for id 1 or 3 fails the cast with ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setFragment((MyItemFragment) variable);
        }
        else if (3 == variableId) {
            setViewModel((MyItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable MyItemFragment fragment) {
        // The fragment takes effect at click time, because _internalCallbackOnClick reads
        // mFragment on each click. Bit 0x2 and the rebind do not reattach anything, since
        // executeBindings only checks 0x4.
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable MyItemViewModel viewModel) {
        // Only stores the reference: it sets no dirty bit, notifies no observer and requests no
        // rebind.
        this.mViewModel = viewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Slot 0 is the only observed field, matching the count of 1 passed to super.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elrivik.zepeto.ui.main.myitem.MyItemViewModel) variable, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(com.elrivik.zepeto.ui.main.myitem.MyItemViewModel ViewModel, int fieldId) {
        // Only a change to all properties marks bit 0x1 and reports the change as handled; any
        // other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter that runs during binding
            // leaves its bit for the next pass instead of losing it. For example, pending 0x6
            // gives dirtyFlags 0x6: the 0x4 test passes and the listeners are attached, while 0x2
            // is consumed with no further effect.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnItemMake.setOnClickListener(makeClickListener);
            this.btnItemSelling.setOnClickListener(sellingClickListener);
            this.constraintLaoutBanner.setOnClickListener(bannerClickListener);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // only the three click listeners of this layout (ids 1 to 3) are handled
        if (sourceId != 1 && sourceId != 2 && sourceId != 3) {
            return;
        }
        // localize variables for thread safety
        // fragment
        com.elrivik.zepeto.ui.main.myitem.MyItemFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {



            // While no fragment is set, the click is dropped without any effect.
            fragment.onClick(callbackArg_0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): fragment
        flag 2 (0x4L): null
    flag mapping end*/
}
