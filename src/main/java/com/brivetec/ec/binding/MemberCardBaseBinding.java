/*
 * Holds public final references to the views of a member card: two guidelines, a Fresco image
 * view, two image views and two text views. Subclasses find these views and pass them to the
 * constructor, which stores them in parameter order and passes 0 observed fields to
 * ViewDataBinding.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

@SuppressWarnings("unchecked")
public abstract class MemberCardBaseBinding extends ViewDataBinding {

    public final Guideline guideline1;
    public final Guideline guideline2;
    /**
     * ivCard is a SimpleDraweeView, not an ImageView like the two icons after it.
     */
    public final SimpleDraweeView ivCard;
    public final ImageView ivCloseMemberCard;
    public final ImageView ivGoToMemberFrag;
    public final TextView tvCardNote;
    public final TextView tvUserName;

    protected MemberCardBaseBinding(DataBindingComponent bindingComponent, View root_
        , Guideline guideline1
        , Guideline guideline2
        , SimpleDraweeView ivCard
        , ImageView ivCloseMemberCard
        , ImageView ivGoToMemberFrag
        , TextView tvCardNote
        , TextView tvUserName
        ) {
        super(bindingComponent, root_, 0);
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.ivCard = ivCard;
        this.ivCloseMemberCard = ivCloseMemberCard;
        this.ivGoToMemberFrag = ivGoToMemberFrag;
        this.tvCardNote = tvCardNote;
        this.tvUserName = tvUserName;
    }

}
