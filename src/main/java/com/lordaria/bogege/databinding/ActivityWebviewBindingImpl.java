/*
 * Finds the toolbar, title and WebView of activity_webview in an inflated tree and passes them to
 * the abstract parent. It keeps one dirty-flag word, guarded by this, that decides whether a
 * rebind is pending. The constructor maps views by id, clears the root view's tag and registers
 * this binding on the root. It then calls invalidateAll, so a first rebind is scheduled.
 * setPresenter only stores the presenter, and executeBindings clears the flags without touching
 * any view.
 */
package com.lordaria.bogege.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.lordaria.bogege.R;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids take slots 1 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.web_view, 3);
    }
    // views
    @NonNull
    private final com.lordaria.bogege.widget.CustomLinearLayout mboundView0;

    public ActivityWebviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 4 slots: for example bindings[0] is the
        // CustomLinearLayout root, and bindings[1], [2] and [3] are toolbar, tv_title and
        // web_view, as sViewsWithIds says.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v7.widget.Toolbar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.tencent.smtt.sdk.WebView) bindings[3]
            );
        this.mboundView0 = (com.lordaria.bogege.widget.CustomLinearLayout) bindings[0];
        // Clearing the tag on the root layout frees the tag slot before setRootTag attaches this
        // binding to root, so a later lookup from the view finds this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must come last, once the fields are set, because it schedules a rebind that may read
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with the single bit 0x2, so
                // hasPendingBindings returns true until executeBindings clears it.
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
        // Only id 1 is accepted and routed to setPresenter; any other id stores nothing and
        // returns false, so the caller can tell the variable was not recognised.
        if (1 == variableId) {
            setPresenter((com.lordaria.bogege.presenter.WebViewPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.lordaria.bogege.presenter.WebViewPresenter Presenter) {
        this.mPresenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset happen under the same lock, so an invalidateAll that runs
            // after this swap sets a bit that survives to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
