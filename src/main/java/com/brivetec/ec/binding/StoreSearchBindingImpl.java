/*
 * Links a store search layout to a BaseFragment presenter, sending clicks on the city and district
 * text views to its onViewClick. mapBindings fills an 8-slot array, from which the constructor
 * builds the base fields and keeps slot 0 as the root layout. setPresenter and invalidateAll set
 * dirty bits under a lock and request a rebind. executeBindings consumes those bits to attach or
 * clear the one shared listener.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.navigation.BaseFragment;
import com.brivetec.store.R;

public final class StoreSearchBindingImpl extends StoreSearchBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Only slots 3 to 7 have ids; slot 0 is the root and slots 1 and 2 are the two text views,
     * which are found by tag and then have their tags cleared in the constructor.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rgTab, 3);
        viewsWithIds.put(R.id.rbSearchStore, 4);
        viewsWithIds.put(R.id.rbStoreNearBy, 5);
        viewsWithIds.put(R.id.llCityArea, 6);
        viewsWithIds.put(R.id.rcvStoreList, 7);
    }

    private StoreSearchClickHandler clickHandler;
    /**
     * Bit 0x1 is the presenter and 0x2 a full invalidation; the constructor's invalidateAll
     * replaces the initial -1 with 0x2.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public StoreSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewsWithIds));
    }
    private StoreSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The text views come from slots 2 and 1 in that order, so districtText takes slot 2.
        super(bindingComponent, root, (LinearLayout) bindings[6], (RadioButton) bindings[4], (RadioButton) bindings[5],
            (RecyclerView) bindings[7], (RadioGroup) bindings[3], (TextView) bindings[2], (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.districtText.setTag(null);
        this.cityText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        // Accepts only id 6, the one that setPresenter reports, and returns false for any other.
        if (variableId == 6) {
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
        synchronized(this) {
            // ORed in, so setting a presenter before the first pass leaves 0x2 | 0x1 = 0x3.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot and reset happen together under the lock, so a presenter set mid-pass
            // triggers a further pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseFragment presenter = this.presenter;
        StoreSearchClickHandler presenterOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (presenter != null) {
                    if (clickHandler == null) {
                        clickHandler = new StoreSearchClickHandler();
                    }
                    // A null presenter skips this, leaving the listener null, so both text views
                    // have their listeners cleared below.
                    presenterOnClickAndroidViewViewOnClickListener = clickHandler.setValue(presenter);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The RecyclerView, the tabs and the city area row get no listener from this binding.
            this.districtText.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.cityText.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static final class StoreSearchClickHandler implements View.OnClickListener{
        private BaseFragment value;
        public StoreSearchClickHandler setValue(BaseFragment value) {
            this.value = value;
            // Returns null for a null presenter, so no view gets a listener that points at no
            // presenter.
            return value == null ? null : this;
        }

        @Override
        public final void onClick(View arg0) {
            this.value.onViewClick(arg0);
        }
    }
}
