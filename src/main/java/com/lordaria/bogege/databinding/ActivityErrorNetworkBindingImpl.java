/*
 * Concrete binding for the error-network layout. mapBindings collects the inflated views into a
 * two-slot array; slot 1, the web view, goes to the ActivityErrorNetworkBinding base, and slot 0,
 * the root LinearLayoutCompat, is kept here. Variable id 1 carries the presenter, which is stored
 * but read by no expression, so a rebind only resets the dirty flags and changes no view.
 */
package com.lordaria.bogege.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lordaria.bogege.R;

public class ActivityErrorNetworkBindingImpl extends ActivityErrorNetworkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The value is the web view's slot in the mapBindings array; the size 2 passed in the
        // constructor must exceed every slot used here.
        sViewsWithIds.put(R.id.web_view, 1);
    }
    // views
    @NonNull
    private final android.support.v7.widget.LinearLayoutCompat mboundView0;

    public ActivityErrorNetworkBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ActivityErrorNetworkBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.tencent.smtt.sdk.WebView) bindings[1]
            );
        this.mboundView0 = (android.support.v7.widget.LinearLayoutCompat) bindings[0];
        // Clears the marker tag on the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty at construction, so the first scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with just the all-bindings bit 0x2, which is enough for
                // hasPendingBindings to report work until executeBindings runs.
                mDirtyFlags = 0x2L;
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
        // variable id 1: presenter
        if (1 == variableId) {
            setPresenter((com.lordaria.bogege.errornetwork.ErrorNetworkPresenter) variable);
        }
        else {
            // An unknown id leaves all state untouched and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.lordaria.bogege.errornetwork.ErrorNetworkPresenter Presenter) {
        // No dirty bit or rebind request follows, because the layout binds nothing to the
        // presenter.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags together under the lock; with no expressions to evaluate,
        // zeroing them is all this pass does.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
