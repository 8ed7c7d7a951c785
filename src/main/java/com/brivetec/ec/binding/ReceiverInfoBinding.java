/*
 * Binds a MemberShip.ReceiverInfo onto a receiver row. The constructor maps nine slots, keeps slot
 * 2 privately as mboundView2 and schedules a first bind. setReceiverInfo stores the object and
 * raises flag 0x1, while invalidateAll sets flag 0x2. executeBindings takes and clears the flags
 * under the lock, then writes the mobile string into mboundView2 and the name into nameText.
 * Labels, the delete icon and the other mapped views are only held, never written here.
 */
package com.brivetec.ec.binding;

import android.view.View;

import com.brivetec.store.R;

public final class ReceiverInfoBinding extends AbstractReceiverInfoBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 1 and 2 are absent from this table; they are the two bound text views whose tags
        // the constructor clears.
        sViewsWithIds.put(R.id.ivDelete, 3);
        sViewsWithIds.put(R.id.tvNameLabel, 4);
        sViewsWithIds.put(R.id.tvPhoneLabel, 5);
        sViewsWithIds.put(R.id.tvAddressLabel, 6);
        sViewsWithIds.put(R.id.barrier, 7);
        sViewsWithIds.put(R.id.tvAddress, 8);
    }

    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * Text view at slot 2 with no base-class field; only executeBindings writes to it, with
     * receiverInfo.Mobile.
     */
    private final android.widget.TextView mboundView2;

    public ReceiverInfoBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Nine slots: the root at 0, bound texts at 1 and 2, and id-mapped views at 3 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ReceiverInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.support.constraint.Barrier) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.nameText.setTag(null);
        // setRootTag links this binding to the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        // Raises flag 0x2 so the first pass clears both texts even if no receiver info is ever
        // set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 14 is accepted; other ids return false, and a value of another type
        // fails at the cast.
        if (variableId == 14) {
            setReceiverInfo((com.brivetec.ec.api.response.MemberShip.ReceiverInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    public final void setReceiverInfo(com.brivetec.ec.api.response.MemberShip.ReceiverInfo ReceiverInfo) {
        this.receiverInfo = ReceiverInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property id 14, the same id setVariable handles, before scheduling the rebind.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together under the lock, so a setReceiverInfo after
            // this point raises 0x1 again and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so mobile and name come from the same object.
        com.brivetec.ec.api.response.MemberShip.ReceiverInfo receiverInfo = this.receiverInfo;
        java.lang.String receiverInfoMobile = null;
        java.lang.String receiverInfoName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Null receiver info leaves both strings null, which clears the two texts.
                if (receiverInfo != null) {
                    // read receiverInfo.Mobile
                    receiverInfoMobile = receiverInfo.Mobile;
                    // read receiverInfo.Name
                    receiverInfoName = receiverInfo.Name;
                }
        }
        // For example, invalidateAll then setReceiverInfo gives 0x3, and 0x3 & 0x3 is non-zero, so
        // both texts are rewritten in one pass.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, receiverInfoMobile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, receiverInfoName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): receiverInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
