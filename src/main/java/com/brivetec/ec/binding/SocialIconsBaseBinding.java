/*
 * Gives typed access to four image views, ivFb, ivIg, ivLine and ivYoutube, of an icons layout.
 * The 0 passed to ViewDataBinding means no observable fields are tracked.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;

public abstract class SocialIconsBaseBinding extends ViewDataBinding {

    public final ImageView ivFb;
    public final ImageView ivIg;
    public final ImageView ivLine;
    public final ImageView ivYoutube;

    protected SocialIconsBaseBinding(DataBindingComponent bindingComponent, View root
            , ImageView ivFb
            , ImageView ivIg
            , ImageView ivLine
            , ImageView ivYoutube
    ) {
        super(bindingComponent, root, 0);
        this.ivFb = ivFb;
        this.ivIg = ivIg;
        this.ivLine = ivLine;
        this.ivYoutube = ivYoutube;
    }

}
