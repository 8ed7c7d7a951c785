/*
 * Binds a profile edit layout to a MemberProfileFragment presenter by routing clicks from four
 * views to its onViewClick. The constructor uses mapBindings to collect the views into a 16-slot
 * array, passes them to the base class, then calls invalidateAll to schedule the first pass.
 * setPresenter and invalidateAll set bits in dirtyFlags under a lock and request a rebind.
 * executeBindings takes and clears those bits and attaches or clears the shared click handler.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivetec.ec.member.MemberProfileFragment;
import com.brivetec.store.R;

public final class AddressEditBindingImpl extends AddressEditBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps layout ids to slots 6 to 15 of the bindings array; slots 0 to 5 have no entry here, so
     * mapBindings finds those views through their tags.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.edtName, 6);
        viewsWithIds.put(R.id.tvPhone, 7);
        viewsWithIds.put(R.id.flBirthday, 8);
        viewsWithIds.put(R.id.tvBirthday, 9);
        viewsWithIds.put(R.id.rbMale, 10);
        viewsWithIds.put(R.id.rbFemale, 11);
        viewsWithIds.put(R.id.edtEmail, 12);
        viewsWithIds.put(R.id.tvCountyOrCity, 13);
        viewsWithIds.put(R.id.tvDistrict, 14);
        viewsWithIds.put(R.id.edtAddress, 15);
    }

    /**
     * Created once, on the first pass that has a presenter, and reused afterwards; later passes
     * only swap its target presenter.
     */
    private AddressEditClickHandler clickHandler;
    /**
     * Bit 0x1 marks a presenter change and bit 0x2 a full invalidation; the initial -1 is replaced
     * by 0x2 as soon as the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    private final ScrollView scrollRoot;
    private final LinearLayout linearRoot;

    public AddressEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
    }
    private AddressEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor; slots 4 and 5 are the change password and
        // save buttons.
        super(bindingComponent, root, (Button) bindings[4], (Button) bindings[5], (EditText) bindings[15],
            (EditText) bindings[12], (EditText) bindings[6], (FrameLayout) bindings[8],
            (FrameLayout) bindings[2], (FrameLayout) bindings[3], (AppCompatRadioButton) bindings[11],
            (AppCompatRadioButton) bindings[10], (TextView) bindings[9], (TextView) bindings[13],
            (TextView) bindings[14], (TextView) bindings[7]);
        this.changePasswordButton.setTag(null);
        this.saveButton.setTag(null);
        this.flCountyOrCity.setTag(null);
        this.flDistrict.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.linearRoot = (LinearLayout) bindings[1];
        this.linearRoot.setTag(null);
        // Stores this binding on the root view so the library can find it from that view later.
        setRootTag(root);
        // Sets dirtyFlags to 0x2 and schedules the first executeBindings, which attaches null
        // listeners until a presenter is set.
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
            // Stays true from construction until a pass has run, and again after each setPresenter
            // until the next pass consumes it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 23 is accepted, the same id that setPresenter reports to notifyPropertyChanged;
        // any other id returns false and changes nothing.
        if (variableId == 23) {
            setPresenter((MemberProfileFragment) variable);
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
    public final void setPresenter(MemberProfileFragment presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // ORed in, so a pending invalidation bit is kept: after construction and before the
            // first pass this gives 0x2 | 0x1 = 0x3.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setPresenter that arrives during
            // this pass sets new bits and gets its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MemberProfileFragment presenter = this.presenter;
        AddressEditClickHandler presenterOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (presenter != null) {
                    if (clickHandler == null) {
                        clickHandler = new AddressEditClickHandler();
                    }
                    // For a null presenter this branch is skipped, so the handler keeps its old
                    // presenter, but every view below gets a null listener.
                    presenterOnClickAndroidViewViewOnClickListener = clickHandler.setValue(presenter);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The change password and save buttons and both picker frames share one handler, and
            // the presenter tells them apart by the view it is passed.
            this.changePasswordButton.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.saveButton.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.flCountyOrCity.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            this.flDistrict.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static final class AddressEditClickHandler implements View.OnClickListener{
        private MemberProfileFragment value;
        public AddressEditClickHandler setValue(MemberProfileFragment value) {
            this.value = value;
            // Returning null for a null value makes the caller install no listener, rather than
            // one that would call a null presenter.
            return value == null ? null : this;
        }

        @Override
        public final void onClick(View arg0) {
            this.value.onViewClick(arg0);
        }
    }
}
