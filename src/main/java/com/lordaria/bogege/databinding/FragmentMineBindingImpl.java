/*
 * Concrete binding for fragment_mine, built from an already inflated root. mapBindings walks the
 * view tree once and returns an array in which slot 0 is the root CustomLinearLayout and slot 1
 * the view with R.id.web_view; the constructor hands the WebView to the abstract parent, keeps the
 * root, tags it and marks the binding dirty. Dirty state is a single long guarded by this object's
 * monitor: invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it. The
 * presenter is stored but never drives a view.
 */
package com.lordaria.bogege.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lordaria.bogege.R;

/**
 * Binding for fragment_mine, with a CustomLinearLayout root. The presenter is kept but not applied
 * to views.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding  {

    /**
     * The layout has no include tags, so mapBindings gets no included-layout table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Puts web_view in slot 1; slot 0 is the root, which is why the array size below is 2.
        sViewsWithIds.put(R.id.web_view, 1);
    }
    // views
    @NonNull
    private final com.lordaria.bogege.widget.CustomLinearLayout mboundView0;

    public FragmentMineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 must equal the number of slots used: the root plus every entry in sViewsWithIds,
        // or the casts below read the wrong index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, which matches onFieldChange returning false for every change.
        super(bindingComponent, root, 0
            , (com.tencent.smtt.sdk.WebView) bindings[1]
            );
        this.mboundView0 = (com.lordaria.bogege.widget.CustomLinearLayout) bindings[0];
        // Clears the plain tag that marked the root during inflation; setRootTag then stores this
        // binding on the root so a later bind(view) finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first binding pass even though no presenter has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true until executeBindings
                // runs and resets it to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Takes the same lock as executeBindings, so a clear done there is seen here.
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
        // 1 is the presenter's variable id and the only one accepted; any other id returns false
        // so the caller knows it was ignored, and a value of the wrong type throws
        // ClassCastException at the cast.
        if (1 == variableId) {
            setPresenter((com.lordaria.bogege.presenter.MineFragmentPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.lordaria.bogege.presenter.MineFragmentPresenter Presenter) {
        // Only stores the field: it sets no dirty flag and requests no rebind, so no view changes
        // on this call.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under the lock is what turns hasPendingBindings back to false.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
