/*
 * Builds a FragmentMemberRankBinding from a 15-slot view array, passing six guidelines, an image
 * view and six text views to the base class. It accepts no variables, and its executeBindings only
 * clears the dirty flag, so it serves as typed access to the views.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivetec.store.R;

public final class RewardHomeBindingImpl extends FragmentMemberRankBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Covers slots 2 to 14; slot 0, the root ScrollView, and slot 1, a LinearLayout, are found by
     * tag and kept as private fields below.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvUserName, 2);
        viewsWithIds.put(R.id.ivVIP, 3);
        viewsWithIds.put(R.id.tvCurrentRank, 4);
        viewsWithIds.put(R.id.tvNextRank, 5);
        viewsWithIds.put(R.id.glCouponH, 6);
        viewsWithIds.put(R.id.glCouponV, 7);
        viewsWithIds.put(R.id.tvCouponCount, 8);
        viewsWithIds.put(R.id.glRewardH, 9);
        viewsWithIds.put(R.id.glRewardV, 10);
        viewsWithIds.put(R.id.tvRewardCount, 11);
        viewsWithIds.put(R.id.glWalletH, 12);
        viewsWithIds.put(R.id.glWalletV, 13);
        viewsWithIds.put(R.id.tvWalletCount, 14);
    }

    /**
     * Only bit 0x1 is set, by invalidateAll; the initial -1 is replaced during construction.
     */
    private long dirtyFlags = -1L;
    private final ScrollView scrollRoot;
    private final LinearLayout linearRoot;

    public RewardHomeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }
    private RewardHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the FragmentMemberRankBinding constructor; a slot passed in
        // the wrong position fails its cast or binds the wrong view.
        super(bindingComponent, root, (Guideline) bindings[6], (Guideline) bindings[7], (Guideline) bindings[9], (Guideline) bindings[10],
            (Guideline) bindings[12], (Guideline) bindings[13], (ImageView) bindings[3], (TextView) bindings[8], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[11], (TextView) bindings[2], (TextView) bindings[14]
            );
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.linearRoot = (LinearLayout) bindings[1];
        this.linearRoot.setTag(null);
        // Stores the binding on the root view before the first pass is scheduled.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is refused, as no variables exist here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // There is nothing to update, so a pass only marks the binding as clean.
            this.dirtyFlags = 0;
        }
    }
}
