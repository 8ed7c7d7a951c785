/*
 * Binds a scrolling layout of two text views and four icon views into a SocialLinksBaseBinding,
 * using a seven-slot array from mapBindings with the ScrollView root in slot 0. It declares no
 * variables, and its only state is a dirty flag set by invalidateAll and cleared by
 * executeBindings.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivetec.store.R;

public final class SocialLinksBinding extends SocialLinksBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ScrollView mRootScroll;
    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.tvUserName, 1);
        // The text views take slots 1 and 2 and the icons take 3 to 6, which is the order the
        // private constructor's casts expect.
        sViewsWithIds.put(R.id.tvBriveTecPoint, 2);
        sViewsWithIds.put(R.id.ivFb, 3);
        sViewsWithIds.put(R.id.ivIg, 4);
        sViewsWithIds.put(R.id.ivLine, 5);
        sViewsWithIds.put(R.id.ivYoutube, 6);
    }

    public SocialLinksBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root,
                mapBindings(dataBindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SocialLinksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base takes the icons first, so slots 3 to 6 are passed before text slot 2 and user
        // name slot 1.
        super(bindingComponent, root, (ImageView) bindings[3], (ImageView) bindings[4],
                (ImageView) bindings[5], (ImageView) bindings[6], (TextView) bindings[2],
                (TextView) bindings[1]);
        this.mRootScroll = (ScrollView) bindings[0];
        // The ScrollView root is kept only as a private reference, and its tag is cleared once
        // slot 0 has been filled.
        this.mRootScroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is rejected, since this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
