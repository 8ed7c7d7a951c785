/*
 * Declares the radio button view and three variables (a click listener, a label text and a radio
 * text) that a subclass writes through the abstract setters and reads when it rebinds. The
 * constructor passes 0 observed fields to ViewDataBinding.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RadioButton;

@SuppressWarnings("unchecked")
public abstract class RadioItemBaseBinding extends ViewDataBinding {

    public final RadioButton radioButton;
    // variables
    protected View.OnClickListener clickListener;
    protected String labelText;
    protected String radioText;

    protected RadioItemBaseBinding(DataBindingComponent bindingComponent, View root_
        , RadioButton radioButton
        ) {
        super(bindingComponent, root_, 0);
        this.radioButton = radioButton;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
    public abstract void setRadioText(String radioText);
    public abstract void setLabel(String label);

}
