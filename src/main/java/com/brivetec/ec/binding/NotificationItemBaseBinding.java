/*
 * Holds public final references to a notification row's views: an ImageView and three TextViews
 * that a subclass finds and passes in. The 0 passed to ViewDataBinding means no observable fields
 * are watched, and no variables are declared.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressWarnings("unchecked")
public abstract class NotificationItemBaseBinding extends ViewDataBinding {

    public final ImageView ivNext;
    public final TextView tvContent;
    public final TextView tvNotifyDate;
    public final TextView tvTitle;

    protected NotificationItemBaseBinding(DataBindingComponent bindingComponent, View root_
        , ImageView ivNext
        , TextView tvContent
        , TextView tvNotifyDate
        , TextView tvTitle
        ) {
        super(bindingComponent, root_, 0);
        this.ivNext = ivNext;
        this.tvContent = tvContent;
        this.tvNotifyDate = tvNotifyDate;
        this.tvTitle = tvTitle;
    }

}
