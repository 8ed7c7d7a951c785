/*
 * Binds the member card layout, which has a RelativeLayout root, to MemberCardBaseBinding's seven
 * view fields; there are no variables, so binding amounts to locating the views. Construction runs
 * mapBindings over eight slots, casts the slots into the base constructor's order, records this
 * binding on the root and calls invalidateAll. Later calls to executeBindings just clear
 * mDirtyFlags, which hasPendingBindings reads under the same lock.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.store.R;

@SuppressWarnings("unchecked")
public final class MemberCardItemBinding extends MemberCardBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, so the seven ids take slots 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvUserName, 1);
        sViewsWithIds.put(R.id.ivCloseMemberCard, 2);
        sViewsWithIds.put(R.id.ivGoToMemberFrag, 3);
        sViewsWithIds.put(R.id.ivCard, 4);
        sViewsWithIds.put(R.id.guideline1, 5);
        sViewsWithIds.put(R.id.guideline2, 6);
        sViewsWithIds.put(R.id.tvCardNote, 7);
    }
    // views
    private final RelativeLayout layoutRoot;

    private long mDirtyFlags = -1L;

    public MemberCardItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MemberCardItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The guidelines come from slots 5 and 6 and the card image from slot 4, matching the base
        // constructor's parameter list rather than the numbering above.
        super(bindingComponent, root, (Guideline) bindings[5]
                , (Guideline) bindings[6]
                , (SimpleDraweeView) bindings[4]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[7]
                , (TextView) bindings[1]
                );
        this.layoutRoot = (RelativeLayout) bindings[0];
        this.layoutRoot.setTag(null);
        // Stores this binding on the root view so it can be retrieved from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the -1 start value before the constructor's
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
