/*
 * Connects a member card layout to a ClickPresenter, giving nine views one shared click listener
 * that forwards each click to the presenter's onViewClick. mapBindings gathers the views into a
 * 13-slot array, and the constructor passes them to MemberCardBinding in the order its parameters
 * require. setPresenter and invalidateAll record dirty bits under a lock and request a rebind.
 * executeBindings takes and clears the bits and attaches or clears the listener.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivetec.store.ClickPresenter;
import com.brivetec.store.R;

public final class MemberCardBindingImpl extends MemberCardBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Gives slots 10 to 12 by layout id; the views in slots 0 to 9 have no entry here, so
     * mapBindings finds them through their tags.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tvUserName, 10);
        viewsWithIds.put(R.id.iv_member_barcode, 11);
        viewsWithIds.put(R.id.tv_member_barcode, 12);
    }

    /**
     * Built lazily on the first pass that has a presenter and kept for later passes, which only
     * replace its presenter.
     */
    private MemberCardClickHandler clickHandler;
    /**
     * Bit 0x2 is the presenter and bit 0x4 a full invalidation; the 0x6 mask in executeBindings
     * covers both.
     */
    private long dirtyFlags = -1L;

    public MemberCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
    }
    private MemberCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[9], (ImageView) bindings[1], (ImageView) bindings[11],
            (ScrollView) bindings[0], (TextView) bindings[7], (TextView) bindings[12],
            (TextView) bindings[3], (TextView) bindings[8], (TextView) bindings[2],
            (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6],
            (TextView) bindings[10]
            );
        this.actionButton.setTag(null);
        this.headerImage.setTag(null);
        this.scrollView.setTag(null);
        this.couponZoneLink.setTag(null);
        this.memberProfileLink.setTag(null);
        this.myCollectionLink.setTag(null);
        this.orderHistoryLink.setTag(null);
        this.receiverInfoLink.setTag(null);
        this.referenceLink.setTag(null);
        this.rewardWalletLink.setTag(null);
        // Records this binding on the root view; invalidateAll then sets the flags to 0x4 and
        // schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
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
        // Id 11 is the only id accepted, the one that setPresenter reports; other ids return
        // false.
        if (variableId == 11) {
            setPresenter((ClickPresenter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setPresenter(ClickPresenter presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Added to the existing bits, so a call before the first pass leaves 0x4 | 0x2 = 0x6
            // pending.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset under the lock, so changes made during the pass set new bits and ask
            // for another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ClickPresenter presenter = this.presenter;
        MemberCardClickHandler presenterOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x6L) != 0) {



                if (presenter != null) {
                    if (clickHandler == null) {
                        clickHandler = new MemberCardClickHandler();
                    }
                    // For a null presenter this block is skipped and the listener stays null, so
                    // the views below lose their listener while the handler keeps its old
                    // presenter.
                    presenterOnClickAndroidViewViewOnClickListener = clickHandler.setValue(presenter);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.actionButton.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.headerImage.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.couponZoneLink.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.memberProfileLink.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.myCollectionLink.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.orderHistoryLink.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.receiverInfoLink.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.referenceLink.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.rewardWalletLink.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static final class MemberCardClickHandler implements View.OnClickListener{
        private ClickPresenter value;
        public MemberCardClickHandler setValue(ClickPresenter value) {
            this.value = value;
            // Null for a null presenter, so views get no listener rather than one that would
            // dereference null.
            return value == null ? null : this;
        }

        @Override
        public final void onClick(View arg0) {
            // The clicked view is the only argument, so the presenter must tell the nine views
            // apart by it.
            this.value.onViewClick(arg0);
        }
    }
}
