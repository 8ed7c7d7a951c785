/*
 * Finds the note layout's views and passes them to the parent fields: the root LinearLayout at
 * slot 0, the note input at 1 and the store button at 2. It binds no variables, so its pass just
 * clears dirtyFlags.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.brivetec.store.R;

public final class StoreNoteBinding extends AbstractStoreNoteBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  /**
   * The -1 start makes hasPendingBindings true until the constructor's invalidateAll sets 0x1 and
   * a pass resets it to 0.
   */
  private long dirtyFlags = -1L;
  private final LinearLayout llRoot;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.edtNote, 1);
    sViewsWithIds.put(R.id.btnStore, 2);
  }
  public StoreNoteBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
  }
  private StoreNoteBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // The button at slot 2 is passed before the input at slot 1 to match the parent constructor.
    super(bindingComponent, view, (android.widget.Button) bindings[2]
        , (android.widget.EditText) bindings[1]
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
    // Any variable id is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    // Only the flag is reset; no view changes.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
