/*
 * Exposes the title, content text and cancel and confirm buttons of a two-button dialog layout as
 * final fields. The constructor passes 0 to ViewDataBinding, so no observable fields are tracked.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public abstract class DialogBaseBinding extends ViewDataBinding {

    public final Button btnCancel;
    public final Button btnConfirm;
    public final TextView tvContent;
    public final TextView tvTitle;

    protected DialogBaseBinding(DataBindingComponent bindingComponent, View root
            , Button btnCancel
            , Button btnConfirm
            , TextView tvContent
            , TextView tvTitle
    ) {
        super(bindingComponent, root, 0);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
    }

}
