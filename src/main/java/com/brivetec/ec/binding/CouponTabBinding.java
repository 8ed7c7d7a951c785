/*
 * Finds the coupon tab layout's views and passes them to the parent fields: the root LinearLayout
 * at slot 0, and the id-mapped radio group, buttons and list at slots 1 to 4. No variables are
 * bound, so a binding pass only clears dirtyFlags.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.brivetec.store.R;

public final class CouponTabBinding extends AbstractCouponTabBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * The -1 start keeps hasPendingBindings true until invalidateAll sets 0x1 and the next pass
   * zeroes it.
   */
  private long dirtyFlags = -1L;
  private final LinearLayout llRoot;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rgTab, 1);
    sViewsWithIds.put(R.id.rbAvailableCoupon, 2);
    sViewsWithIds.put(R.id.rbMyCoupon, 3);
    sViewsWithIds.put(R.id.rcvCoupon, 4);
  }
  public CouponTabBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
  }
  private CouponTabBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // The parent's order differs from slot order: the radio buttons at slots 2 and 3 come first,
    // and the group at slot 1 comes last.
    super(bindingComponent, view, (android.widget.RadioButton) bindings[2]
        , (android.widget.RadioButton) bindings[3]
        , (android.support.v7.widget.RecyclerView) bindings[4]
        , (android.widget.RadioGroup) bindings[1]
        );
    this.llRoot = (android.widget.LinearLayout) bindings[0];
    this.llRoot.setTag(null);
    setRootTag(view);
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
    // Every variable id returns false, because the layout declares none.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // Only the flag is reset; no view is written.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
