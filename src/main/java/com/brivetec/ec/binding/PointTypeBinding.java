/*
 * Binds a ten-slot layout and routes clicks on its settle button to a BaseFragment presenter.
 * setPresenter, called directly or through setVariable with id 17, stores the presenter, sets
 * dirty bit 1 and requests a rebind; invalidateAll sets bit 2 for a full rebind. executeBindings
 * then reuses a single SettleClickListener, points it at the current presenter and installs it on
 * the button. When there is no presenter it installs null instead.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.navigation.BaseFragment;
import com.brivetec.store.R;

public final class PointTypeBinding extends PointTypeBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags = -1;
    /**
     * Created on the first bind that has a presenter and kept afterwards, so repeated rebinds
     * reuse one listener object.
     */
    private SettleClickListener settleListener;
    private final LinearLayout settleLayout;

    /**
     * Forwards each click to whatever presenter was last stored on it; executeBindings sets that
     * field before installing the listener.
     */
    public static final class SettleClickListener implements View.OnClickListener {
        BaseFragment presenter;

        @Override
        public final void onClick(View view) {
            this.presenter.onViewClick(view);
        }
    }

    static {
        // Slots 0 and 1 are not listed, so the root layout and the settle button are found by
        // their binding tags.
        viewIds.put(R.id.rgTab, 2);
        viewIds.put(R.id.rbBriveTecReward, 3);
        viewIds.put(R.id.rbBriveTecWallet, 4);
        viewIds.put(R.id.ivPointType, 5);
        viewIds.put(R.id.tvPointTypeLabel, 6);
        viewIds.put(R.id.tvPointCount, 7);
        viewIds.put(R.id.rcvData, 8);
        viewIds.put(R.id.flSettle, 9);
    }

    public PointTypeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includes, viewIds));
    }

    private PointTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (Button) bindings[1], (FrameLayout) bindings[9], (ImageView) bindings[5], (RadioButton) bindings[3], (RadioButton) bindings[4], (RecyclerView) bindings[8], (RadioGroup) bindings[2], (TextView) bindings[7], (TextView) bindings[6]);
        // Clears the binding tags that located these two views during mapping.
        this.settleButton.setTag(null);
        this.settleLayout = (LinearLayout) bindings[0];
        this.settleLayout.setTag(null);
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
        // 17 is the same id setPresenter passes to notifyPropertyChanged; any other id returns
        // false and changes nothing.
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
            // OR keeps a pending full-rebind bit 2 set alongside the presenter bit 1.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock. A setPresenter call that arrives
            // after this sets a fresh bit and schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseFragment presenter = this.presenter;
        SettleClickListener clickListener = null;
        // A null presenter leaves clickListener null, so the button's listener is cleared
        // rather than calling a null presenter.
        if ((3 & dirtyFlags) != 0 && presenter != null) {
            // Example: setPresenter(f) on an already bound view leaves the flags at 1; 3 & 1 is
            // nonzero and f is not null, so the listener is retargeted to f.
            SettleClickListener listener = this.settleListener;
            if (listener == null) {
                listener = new SettleClickListener();
                this.settleListener = listener;
            }
            // Retargeting the existing listener means the button's next click reaches the new
            // presenter even before setOnClickListener runs again.
            listener.presenter = presenter;
            if (presenter != null) {
                clickListener = listener;
            }
        }
        // When bit 1 or bit 2 is set, the button's listener is rewritten; when neither is set, the
        // button keeps its current listener.
        if ((dirtyFlags & 3) != 0) {
            this.settleButton.setOnClickListener(clickListener);
        }
    }
}
