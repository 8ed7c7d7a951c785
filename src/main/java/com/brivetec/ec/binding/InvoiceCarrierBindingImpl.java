/*
 * Builds the invoice carrier binding from a 12-slot view array and then acts only as a view
 * holder: it accepts no variables, and executeBindings just clears the dirty flag. The constructor
 * fills the base fields, clears the tags on the root layout and the radio group, registers itself
 * on the root view and schedules one pass.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivetec.store.R;

public final class InvoiceCarrierBindingImpl extends InvoiceCarrierBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Covers slots 2 to 11; slot 0, the root LinearLayout, and slot 1, the radio group, are found
     * by tag and have their tags cleared in the constructor.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rbPhoneBarcode, 2);
        viewsWithIds.put(R.id.edtPhoneBarcode, 3);
        viewsWithIds.put(R.id.rbCitizenDigitalCertificate, 4);
        viewsWithIds.put(R.id.edtCitizenDigitalCertificate, 5);
        viewsWithIds.put(R.id.rbDonate, 6);
        viewsWithIds.put(R.id.btnDonateNPO, 7);
        viewsWithIds.put(R.id.rbMemberCarrier, 8);
        viewsWithIds.put(R.id.edtUniCode, 9);
        viewsWithIds.put(R.id.edtCompanyName, 10);
        viewsWithIds.put(R.id.btnStore, 11);
    }

    /**
     * Only bit 0x1 is ever set, by invalidateAll.
     */
    private long dirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public InvoiceCarrierBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }
    private InvoiceCarrierBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The NPO button is taken from slot 7, the slot btnDonateNPO maps to, and the send button
        // from slot 11, the slot btnStore maps to.
        super(bindingComponent, root, (TextView) bindings[7], (Button) bindings[11], (EditText) bindings[5],
            (EditText) bindings[10], (EditText) bindings[3], (EditText) bindings[9], (RadioButton) bindings[4],
            (RadioButton) bindings[6], (RadioButton) bindings[8], (RadioButton) bindings[2], (RadioGroup) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.radioGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Marks everything dirty, then requestRebind schedules a rebinding pass.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, as this binding declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // No view updates are needed, so a pass only resets the flag, and hasPendingBindings
            // then returns false.
            this.dirtyFlags = 0;
        }
    }
}
