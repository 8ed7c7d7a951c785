/*
 * Maps the question form's views into typed fields and otherwise does no binding work. The
 * constructor resolves 18 slots: slot 0 is the root scroll view, and slots 1 to 17 come from the
 * ids in viewIds. Each view is then cast into the position the base class expects. With no
 * variables or listeners to apply, a binding pass only clears the dirty flag.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.brivetec.store.R;

public final class QuestionFormBinding extends QuestionBaseBinding {

    private static final IncludedLayouts includes = null;

    /**
     * Each id maps to a fixed slot, and the constructor below reads the same slot numbers, so both
     * must change together.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();;

    static {
        viewIds.put(R.id.barrier1, 1);
        viewIds.put(R.id.tvSubscriberLabel, 2);
        viewIds.put(R.id.tvSubscriber, 3);
        viewIds.put(R.id.tvOrderNumberLabel, 4);
        viewIds.put(R.id.tvOrderNumber, 5);
        viewIds.put(R.id.orderCalendar, 6);
        viewIds.put(R.id.tvOrderCalendar, 7);
        viewIds.put(R.id.barrier2, 8);
        viewIds.put(R.id.divider1, 9);
        viewIds.put(R.id.tvQuestionSubject, 10);
        viewIds.put(R.id.edtQuestionSubject, 11);
        viewIds.put(R.id.linearLayout, 12);
        viewIds.put(R.id.labelQuestion, 13);
        viewIds.put(R.id.edtDescription, 14);
        viewIds.put(R.id.empty, 15);
        viewIds.put(R.id.flButton, 16);
        viewIds.put(R.id.btnSend, 17);
    }
    private long mDirtyFlags = -1L;
    private final android.widget.ScrollView mboundView0;

    public QuestionFormBinding(DataBindingComponent bindingComponent, View root) {
        // 18 must stay one more than the highest slot, which is 17.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewIds));
    }
    private QuestionFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor's parameters, not slot order. For example,
        // slot 17, the send button's id, is passed third.
        super(bindingComponent, root
            , (android.support.constraint.Barrier) bindings[1]
            , (android.support.constraint.Barrier) bindings[8]
            , (android.widget.Button) bindings[17]
            , (android.view.View) bindings[9]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[11]
            , (android.view.View) bindings[15]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first pass of executeBindings runs.
        invalidateAll();
    }


    /**
     * Any nonzero value counts as pending work, and 0x1 is the only bit this binding sets.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * There are no variables here, so every id is refused with false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag, so a requested rebind leaves the views unchanged.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
