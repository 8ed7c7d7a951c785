/*
 * Holds the two text views of a user info layout as final fields. Passing 0 to ViewDataBinding
 * means no observable fields are tracked.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class UserInfoBaseBinding extends ViewDataBinding {

    public final TextView tvBriveTecPoint;
    public final TextView tvUserName;

    protected UserInfoBaseBinding(DataBindingComponent bindingComponent, View root
            , TextView tvBriveTecPoint
            , TextView tvUserName
    ) {
        super(bindingComponent, root, 0);
        this.tvBriveTecPoint = tvBriveTecPoint;
        this.tvUserName = tvUserName;
    }

}
