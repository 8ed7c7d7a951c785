/*
 * Holds four icon views together with two text views, tvUserName and one more, of one layout, so
 * callers reach all six from one binding object. The constructor only assigns the views it is
 * given and passes 0 tracked observable fields to ViewDataBinding.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class SocialLinksBaseBinding extends ViewDataBinding {

    public final ImageView ivFb;
    public final ImageView ivIg;
    public final ImageView ivLine;
    public final ImageView ivYoutube;
    public final TextView tvBriveTecPoint;
    public final TextView tvUserName;

    protected SocialLinksBaseBinding(DataBindingComponent bindingComponent, View root
            , ImageView ivFb
            , ImageView ivIg
            , ImageView ivLine
            , ImageView ivYoutube
            , TextView tvBriveTecPoint
            , TextView tvUserName
    ) {
        super(bindingComponent, root, 0);
        this.ivFb = ivFb;
        this.ivIg = ivIg;
        this.ivLine = ivLine;
        this.ivYoutube = ivYoutube;
        this.tvBriveTecPoint = tvBriveTecPoint;
        this.tvUserName = tvUserName;
    }

}
