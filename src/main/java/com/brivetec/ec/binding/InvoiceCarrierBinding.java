/*
 * Abstract data binding for an invoice carrier form. It holds radio buttons for phone barcode,
 * citizen certificate, donation and member carrier, their text inputs, a company name field, a
 * unified code field, a donation organisation view and a send button. It has no presenter or
 * variables, so it only gives typed access to those views.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public abstract class InvoiceCarrierBinding extends ViewDataBinding {
    /**
     * Declared as a TextView, unlike sendButton, which is a Button.
     */
    public final TextView donateNpoButton;
    public final Button sendButton;
    public final EditText edtCitizenDigitalCertificate;
    public final EditText edtCompanyName;
    public final EditText edtPhoneBarcode;
    public final EditText edtUniCode;
    public final RadioButton rbCitizenDigitalCertificate;
    public final RadioButton rbDonate;
    public final RadioButton rbMemberCarrier;
    public final RadioButton rbPhoneBarcode;
    public final RadioGroup radioGroup;

    protected InvoiceCarrierBinding(DataBindingComponent bindingComponent,
            View root, TextView donateNpoButton, Button sendButton, EditText edtCitizenDigitalCertificate,
            EditText edtCompanyName, EditText edtPhoneBarcode, EditText edtUniCode,
            RadioButton rbCitizenDigitalCertificate, RadioButton rbDonate,
            RadioButton rbMemberCarrier, RadioButton rbPhoneBarcode,
            RadioGroup radioGroup) {
        // Zero local fields, since nothing here is observed.
        super(bindingComponent, root, 0);
        this.donateNpoButton = donateNpoButton;
        this.sendButton = sendButton;
        this.edtCitizenDigitalCertificate = edtCitizenDigitalCertificate;
        this.edtCompanyName = edtCompanyName;
        this.edtPhoneBarcode = edtPhoneBarcode;
        this.edtUniCode = edtUniCode;
        this.rbCitizenDigitalCertificate = rbCitizenDigitalCertificate;
        this.rbDonate = rbDonate;
        this.rbMemberCarrier = rbMemberCarrier;
        this.rbPhoneBarcode = rbPhoneBarcode;
        this.radioGroup = radioGroup;
    }
}
