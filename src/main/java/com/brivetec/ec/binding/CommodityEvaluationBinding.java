/*
 * Locates the evaluation screen's views and hands them to the parent's public fields. It binds no
 * variables, so its binding pass only clears the pending flag. Slot 0 holds the ScrollView root,
 * and slots 1 to 10 are filled from the id map, 11 slots in all.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.brivetec.store.R;

public final class CommodityEvaluationBinding extends AbstractCommodityEvaluationBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * Starts at -1 so hasPendingBindings is true until the constructor's invalidateAll sets 0x1;
   * after the first pass it stays 0.
   */
  private long dirtyFlags = -1L;
  private final ScrollView scrollRoot;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline7, 1);
    sViewsWithIds.put(R.id.sdvImage, 2);
    sViewsWithIds.put(R.id.tvCommodityTitle, 3);
    sViewsWithIds.put(R.id.textView4, 4);
    sViewsWithIds.put(R.id.rbEvaluation, 5);
    sViewsWithIds.put(R.id.barrier3, 6);
    sViewsWithIds.put(R.id.commodityEvaluation, 7);
    sViewsWithIds.put(R.id.edtEvaluation, 8);
    sViewsWithIds.put(R.id.frameLayout2, 9);
    sViewsWithIds.put(R.id.btnSend, 10);
  }
  public CommodityEvaluationBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
  }
  private CommodityEvaluationBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // The argument order follows the parent constructor, not slot order: the barrier comes from
    // slot 6 and the guideline from slot 1.
    super(bindingComponent, view, (android.support.constraint.Barrier) bindings[6]
        , (android.widget.Button) bindings[10]
        , (android.widget.TextView) bindings[7]
        , (android.widget.EditText) bindings[8]
        , (android.widget.FrameLayout) bindings[9]
        , (android.support.constraint.Guideline) bindings[1]
        , (android.widget.RatingBar) bindings[5]
        , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.scrollRoot = (android.widget.ScrollView) bindings[0];
    this.scrollRoot.setTag(null);
    setRootTag(view);
    // Schedules one pass, which does nothing beyond resetting the flags to 0.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables, so every id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // Nothing is bound here; clearing the flag under the lock is all that makes hasPendingBindings
    // return false again.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
