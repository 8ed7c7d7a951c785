/*
 * Binds a BonusInfo reward entry onto a reward row. The constructor maps the layout into ten
 * slots, hands them to the base class in its parameter order and schedules a first bind.
 * setBonusInfo raises flag 0x1 and invalidateAll sets flag 0x2. executeBindings takes and clears
 * the flags under the instance lock, then copies the bonus title and the online and offline date
 * strings into three text views. The lock guards only the flag word; the views are written outside
 * it.
 */
package com.brivetec.ec.binding;

import android.view.View;

import com.brivetec.store.R;

public final class BonusInfoBinding extends AbstractBonusInfoBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to build.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slot indexes for mapBindings. Slots 1 to 3 are absent, and those are the
     * text views whose tags the constructor clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.barrier, 4);
        sViewsWithIds.put(R.id.rewardType, 5);
        sViewsWithIds.put(R.id.pointCount, 6);
        sViewsWithIds.put(R.id.tvPointCount, 7);
        sViewsWithIds.put(R.id.effectiveDate, 8);
        sViewsWithIds.put(R.id.expiryDate, 9);
    }

    // views
    @android.support.annotation.NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public BonusInfoBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Ten slots cover indexes 0 to 9: the root layout at 0, bound texts at 1 to 3 and
        // id-mapped views at 4 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private BonusInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parameter order of AbstractBonusInfoBinding. Slots 2, 3 and 1
        // become effectiveDateText, expiryDateText and bonusTitleText.
        super(bindingComponent, root
            , (android.support.constraint.Barrier) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // The root sits in slot 0 and is kept privately because the base class has no field for
        // it.
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.effectiveDateText.setTag(null);
        this.expiryDateText.setTag(null);
        this.bonusTitleText.setTag(null);
        // After the tags are cleared, setRootTag links this binding to the root view so it can be
        // looked up from that view later.
        setRootTag(root);
        // Leaves flag 0x2 raised, so hasPendingBindings is true and the first rebind writes the
        // texts even before any bonus info is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which folds any pending 0x1 into a full invalidate.
                // Both bits fall inside the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 3 is accepted. Any other id returns false so the caller knows this
        // layout has no such variable, and a value of the wrong type fails at the cast.
        if (variableId == 3) {
            setBonusInfo((com.brivetec.ec.api.response.BriveTecRewardListRP.BonusInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        return false;
    }

    @Override
    public final void setBonusInfo(com.brivetec.ec.api.response.BriveTecRewardListRP.BonusInfo BonusInfo) {
        this.bonusInfo = BonusInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 3 is the same id that setVariable accepts, so observers of this binding hear
        // about the change before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means a setter that runs during this pass
            // raises a fresh flag and gets its own rebind. For example, invalidateAll followed by
            // setBonusInfo leaves 0x3; this pass sees 0x3 and resets the word to 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so all three strings come from the same object even if setBonusInfo
        // runs meanwhile.
        com.brivetec.ec.api.response.BriveTecRewardListRP.BonusInfo bonusInfo = this.bonusInfo;
        java.lang.String bonusInfoBonusTitle = null;
        java.lang.String bonusInfoOnlineDateTime = null;
        java.lang.String bonusInfoOfflineDateTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null info the three strings stay null, so the texts are cleared instead of
                // still showing an earlier entry.
                if (bonusInfo != null) {
                    // read bonusInfo.BonusTitle
                    bonusInfoBonusTitle = bonusInfo.BonusTitle;
                    // read bonusInfo.OnlineDateTime
                    bonusInfoOnlineDateTime = bonusInfo.OnlineDateTime;
                    // read bonusInfo.OfflineDateTime
                    bonusInfoOfflineDateTime = bonusInfo.OfflineDateTime;
                }
        }
        // A new info (0x1) or a full invalidate (0x2) rewrites all three texts; there is no
        // per-field tracking.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.effectiveDateText, bonusInfoOnlineDateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.expiryDateText, bonusInfoOfflineDateTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.bonusTitleText, bonusInfoBonusTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bonusInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
