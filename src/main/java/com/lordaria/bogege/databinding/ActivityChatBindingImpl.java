/*
 * Concrete data binding for the chat screen layout. The public constructor has
 * ViewDataBinding.mapBindings walk the inflated tree into a four-slot array. The private
 * constructor then passes slots 1 to 3 (toolbar, title text, web view) to the ActivityChatBinding
 * base and keeps slot 0, the root LinearLayoutCompat, here. The presenter variable is only stored
 * and no expression reads it, so executeBindings just clears the dirty flags and a rebind never
 * updates a view.
 */
package com.lordaria.bogege.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lordaria.bogege.R;

public class ActivityChatBindingImpl extends ActivityChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each value is the view's slot in the array mapBindings fills, with slot 0 taken by the
        // root, so the size 4 passed in the constructor must stay above the highest slot here.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.web_view, 3);
    }
    // views
    @NonNull
    private final android.support.v7.widget.LinearLayoutCompat mboundView0;

    public ActivityChatBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityChatBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.tencent.smtt.sdk.WebView) bindings[3]
            );
        this.mboundView0 = (android.support.v7.widget.LinearLayoutCompat) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root view, so a later bind on that view returns
        // this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with only the all-bindings bit 0x2; any nonzero value is
                // enough for hasPendingBindings to report work.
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
            // Id 1 is the presenter; any other id returns false, telling the caller the variable
            // does not belong to this layout.
            setPresenter((com.lordaria.bogege.chat.ChatPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.lordaria.bogege.chat.ChatPresenter Presenter) {
        // Sets no dirty bit and requests no rebind, because nothing in this layout is bound to the
        // presenter.
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the lock, so hasPendingBindings returns false
        // afterwards even though no view is touched.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
