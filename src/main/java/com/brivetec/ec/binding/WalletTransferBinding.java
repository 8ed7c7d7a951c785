/*
 * Binds a thirteen-slot layout under a ScrollView root and installs one shared click listener that
 * forwards to a BaseFragment presenter. setPresenter, called directly or through setVariable with
 * id 17, stores the presenter, marks it dirty and requests a rebind. executeBindings snapshots and
 * clears the flags. When a relevant bit is set, it reuses or creates the TransferClickListener,
 * retargets it, and installs it on all four clickable views, or installs null when there is no
 * presenter.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.navigation.BaseFragment;
import com.brivetec.store.R;

/**
 * Routes clicks on the transfer button and the bank, branch and country code views to the
 * presenter. Bit 1 is the presenter and bit 2 is a full rebind.
 */
public final class WalletTransferBinding extends WalletTransferBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 2 before any bind runs.
     */
    private long dirtyFlags = -1;
    private final ScrollView scrollView;
    private final LinearLayout formLayout;
    /**
     * One instance is shared by the four clickable views; it is created once and retargeted on
     * later binds.
     */
    private TransferClickListener transferListener;

    /**
     * Clicks go to whatever presenter was last assigned to this listener.
     */
    public static final class TransferClickListener implements View.OnClickListener {
        BaseFragment presenter;

        @Override
        public final void onClick(View view) {
            this.presenter.onViewClick(view);
        }
    }

    static {
        // Slots 6 to 12 are found by id, and slots 0 to 5 by binding tag; the constructor clears
        // those six tags.
        viewIds.put(R.id.ivPointType, 6);
        viewIds.put(R.id.tvWalletBalance, 7);
        viewIds.put(R.id.tvBalance, 8);
        viewIds.put(R.id.edtAccountID, 9);
        viewIds.put(R.id.edtName, 10);
        viewIds.put(R.id.edtPhone, 11);
        viewIds.put(R.id.edtRemark, 12);
    }

    public WalletTransferBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIds));
    }

    private WalletTransferBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order; for example, the button comes
        // from slot 5 and the three clickable text views from slots 2 to 4.
        super(bindingComponent, root, (Button) bindings[5], (EditText) bindings[9], (EditText) bindings[10], (EditText) bindings[11], (EditText) bindings[12], (ImageView) bindings[6], (TextView) bindings[8], (TextView) bindings[3], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[7]);
        this.transferButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.formLayout = (LinearLayout) bindings[1];
        this.formLayout.setTag(null);
        this.bankBranchText.setTag(null);
        this.bankText.setTag(null);
        this.countryCodeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 17, the id setPresenter notifies, is accepted; other ids return false.
        if (variableId == 17) {
            setPresenter((BaseFragment) variable);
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
    public final void setPresenter(BaseFragment presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // OR preserves a pending bit 2 so that a queued full rebind is not lost.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under one lock means a setPresenter call racing with this bind
            // sets a fresh bit for another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseFragment presenter = this.presenter;
        TransferClickListener clickListener = null;
        // Example: invalidateAll with no presenter gives flags 2. 3 & 2 is nonzero but presenter
        // is null, so clickListener stays null and all four views have their listeners cleared.
        if ((3 & dirtyFlags) != 0 && presenter != null) {
            TransferClickListener listener = this.transferListener;
            if (listener == null) {
                listener = new TransferClickListener();
                this.transferListener = listener;
            }
            // Retargeting the shared listener switches all four views to the new presenter at
            // once.
            listener.presenter = presenter;
            if (presenter != null) {
                clickListener = listener;
            }
        }
        // With neither bit 1 nor bit 2 set, all four views keep whatever listener they already
        // have.
        if ((dirtyFlags & 3) != 0) {
            this.transferButton.setOnClickListener(clickListener);
            this.bankBranchText.setOnClickListener(clickListener);
            this.bankText.setOnClickListener(clickListener);
            this.countryCodeText.setOnClickListener(clickListener);
        }
    }
}
