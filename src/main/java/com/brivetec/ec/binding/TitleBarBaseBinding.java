/*
 * Declares the title bar's banner, left button, icon, bubble, message and title views as final
 * fields. It keeps a ToolbarOptions model whose binding is left to a subclass's setModel. getModel
 * returns whatever a subclass last stored, or null before any set.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.store.ToolbarOptions;

/**
 * Base holder for the title bar views and its ToolbarOptions model. Subclasses decide how the
 * model is bound.
 */
public abstract class TitleBarBaseBinding extends ViewDataBinding {

    public final ImageView ivBanner;
    public final SimpleDraweeView sdvLeftButton;
    public final SimpleDraweeView sdvIcon;
    public final TextView tvRightBubble;
    public final TextView tvMessage;
    public final TextView tvTitle;
    /**
     * Protected so a subclass's setModel can assign it before requesting a rebind; executeBindings
     * then reads it.
     */
    protected ToolbarOptions model;

    protected TitleBarBaseBinding(DataBindingComponent bindingComponent, View root
            , ImageView ivBanner
            , SimpleDraweeView sdvLeftButton
            , SimpleDraweeView sdvIcon
            , TextView tvRightBubble
            , TextView tvMessage
            , TextView tvTitle
    ) {
        // The 0 means no observable fields are tracked, so changes made inside the model are not
        // observed until setModel is called again.
        super(bindingComponent, root, 0);
        this.ivBanner = ivBanner;
        this.sdvLeftButton = sdvLeftButton;
        this.sdvIcon = sdvIcon;
        this.tvRightBubble = tvRightBubble;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
    }

    public abstract void setModel(ToolbarOptions model);

    /**
     * Final so subclasses cannot change what callers read back.
     */
    public final ToolbarOptions getModel() {
        return model;
    }

}
