/*
 * Connects the setting layout's views to a SettingFragment so that the notice, feedback and
 * open-source rows report clicks to the fragment. The constructor fills a slot array from
 * mapBindings and passes it to FragmentSettingBinding. It then creates three listeners with source
 * ids 1 to 3 and calls invalidateAll. Later, executeBindings reads and clears mDirtyFlags under a
 * lock, and attaches the listeners only while bit 0x4 is set. Each click returns through
 * _internalCallbackOnClick to the fragment's onClick.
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
import com.elrivik.zepeto.ui.main.setting.SettingFragment;
import com.elrivik.zepeto.ui.main.setting.SettingViewModel;

public class FragmentSettingBindingImpl extends FragmentSettingBinding implements com.elrivik.zepeto.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 4 to 13. Slots 0 to 3 come from tagged views: the root and the
        // three clickable layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id_2.tvSetting, 4);
        sViewsWithIds.put(R.id_2.tvNotice, 5);
        sViewsWithIds.put(R.id_2.ivNotice, 6);
        sViewsWithIds.put(R.id_2.tvFeedback, 7);
        sViewsWithIds.put(R.id_2.ivFeedback, 8);
        sViewsWithIds.put(R.id_2.tvOpenSource, 9);
        sViewsWithIds.put(R.id_2.ivOpenSource, 10);
        sViewsWithIds.put(R.id_2.layoutVersion, 11);
        sViewsWithIds.put(R.id_2.tvVersionTitle, 12);
        sViewsWithIds.put(R.id_2.tvVersion, 13);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener feedbackClickListener;
    @Nullable
    public final android.view.View.OnClickListener openSourceClickListener;
    @Nullable
    public final android.view.View.OnClickListener noticeClickListener;

    public FragmentSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 14 is one more than the highest slot index, 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public FragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, which matches case 0 in onFieldChange. The slot indexes
        // in the casts must agree with sViewsWithIds.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            );
        // The three clickable layouts, found through tags, have those tags cleared once they are
        // held in fields.
        this.layoutFeedback.setTag(null);
        this.layoutNotice.setTag(null);
        this.layoutOpenSource.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so a later binding lookup on that view returns
        // this object.
        setRootTag(root);
        // listeners
        feedbackClickListener = new com.elrivik.zepeto.generated.callback.OnClickListener(this, 2);
        openSourceClickListener = new com.elrivik.zepeto.generated.callback.OnClickListener(this, 3);
        noticeClickListener = new com.elrivik.zepeto.generated.callback.OnClickListener(this, 1);
        // Runs after the listeners are assigned, so the scheduled pass attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, the only bit executeBindings acts on.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, even 0x1 or 0x2, which do not change what
            // executeBindings does.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids: 1 is the fragment, 3 the view model
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for ids other than 1 and 3. A value of the wrong type for either id fails
        // the cast.
        boolean variableSet = true;
        if (1 == variableId) {
            setFragment((SettingFragment) variable);
        }
        else if (3 == variableId) {
            setViewModel((SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(@Nullable SettingFragment fragment) {
        // The click path reads mFragment at click time, so a new fragment takes effect on the next
        // click. Bit 0x2 is cleared by executeBindings without attaching anything.
        this.mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable SettingViewModel viewModel) {
        // Only stores the reference, with no dirty bit and no rebind.
        this.mViewModel = viewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Slot 0 is the only observed field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.elrivik.zepeto.ui.main.setting.SettingViewModel) variable, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModel(com.elrivik.zepeto.ui.main.setting.SettingViewModel ViewModel, int fieldId) {
        // Only a change to all properties sets bit 0x1 and returns true; any specific field id
        // returns false.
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
            // Taking and clearing the bits together under the lock keeps bits set by concurrent
            // setters for the next pass. For example, pending 0x5 passes the 0x4 test and attaches
            // the listeners, while 0x1 is consumed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.layoutFeedback.setOnClickListener(feedbackClickListener);
            this.layoutNotice.setOnClickListener(noticeClickListener);
            this.layoutOpenSource.setOnClickListener(openSourceClickListener);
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
        com.elrivik.zepeto.ui.main.setting.SettingFragment fragment = mFragment;
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;



        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {



            // With no fragment set, the click has no effect.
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
