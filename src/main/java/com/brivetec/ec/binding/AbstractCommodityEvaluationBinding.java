/*
 * Holds the views of the commodity evaluation screen as public final fields, so callers reach the
 * image, title, rating bar, input box and send button directly. A subclass finds each view in the
 * inflated layout and passes all of them to the constructor in one call; nothing here binds data
 * to them.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Barrier;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class AbstractCommodityEvaluationBinding extends ViewDataBinding {

  public final Barrier barrier;
  public final Button btnSend;
  public final TextView commodityEvaluation;
  public final EditText edtEvaluation;
  public final FrameLayout frameLayout;
  public final Guideline guideline;
  public final RatingBar rbEvaluation;
  public final SimpleDraweeView sdvImage;
  public final TextView textView4;
  public final TextView tvCommodityTitle;
  protected AbstractCommodityEvaluationBinding(DataBindingComponent _bindingComponent, View _root, Barrier barrier,
      Button btnSend, TextView commodityEvaluation, EditText edtEvaluation,
      FrameLayout frameLayout, Guideline guideline, RatingBar rbEvaluation,
      SimpleDraweeView sdvImage, TextView textView4, TextView tvCommodityTitle) {
    // The 0 tells ViewDataBinding there are no observable local fields to track, so no
    // field-change callback ever needs to trigger a rebind.
    super(_bindingComponent, _root, 0);
    this.barrier = barrier;
    this.btnSend = btnSend;
    this.commodityEvaluation = commodityEvaluation;
    this.edtEvaluation = edtEvaluation;
    this.frameLayout = frameLayout;
    this.guideline = guideline;
    this.rbEvaluation = rbEvaluation;
    this.sdvImage = sdvImage;
    this.textView4 = textView4;
    this.tvCommodityTitle = tvCommodityTitle;
  }
}
