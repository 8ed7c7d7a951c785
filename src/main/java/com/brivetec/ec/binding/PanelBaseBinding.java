/*
 * Abstract base binding that exposes a button, an edit text and a text view as public final
 * fields, each set once by the subclass constructor; it declares no observable fields.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public abstract class PanelBaseBinding extends ViewDataBinding {
    public final Button confirmButton;
    public final EditText inputField;
    public final TextView messageView;

    protected PanelBaseBinding(DataBindingComponent bindingComponent, View root, Button confirmButton, EditText inputField, TextView messageView) {
        super(bindingComponent, root, 0);
        this.confirmButton = confirmButton;
        this.inputField = inputField;
        this.messageView = messageView;
    }
}
