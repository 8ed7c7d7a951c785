/*
 * Binds a title text view and an action button to the title, button text and click listener values
 * held in TextButtonBaseBinding. setTitle stores the title, marks bit 0x4 and schedules a rebind.
 * executeBindings snapshots and clears mDirtyFlags, then writes the listener, the title, and the
 * button text and visibility just for the groups whose bits are set. An empty or null button text
 * hides the button with View.GONE.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

@SuppressWarnings("unchecked")
public final class TextButtonBinding extends TextButtonBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, mapBindings fills the three slots (root, title view and button) without id
     * entries.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final FrameLayout layoutRoot;
    private final TextView titleView;
    private final Button actionButton;
    /**
     * Reused wrapper around clickListener, created on the first pass that sees a non-null
     * listener.
     */
    private TextButtonClickListener listener;

    /**
     * Bits: 0x1 is the click listener, 0x2 the button text, 0x4 the title, 0x8 the full rebind set
     * by invalidateAll(). Each mask below ORs its own bit with 0x8.
     */
    private long mDirtyFlags = -1L;

    public TextButtonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TextButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root );
        this.layoutRoot = (FrameLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.actionButton = (Button) bindings[2];
        this.actionButton.setTag(null);
        setRootTag(root);
        // Example: right after construction nothing has been assigned, so the first pass sees a
        // null buttonText and hides the button, and it passes null to setOnClickListener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Sets only 0x8, which every mask in executeBindings() includes, so every view is rewritten.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 16 matches the id that setTitle passes to notifyPropertyChanged; any other id returns
        // false, so buttonText and clickListener cannot be set through this method.
        if (variableId == 16) {
            setTitle((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void setTitle(String title) {
        this.titleText = title;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroing inside the same lock keeps a setTitle that races with the pass from losing
            // its 0x4 bit.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String buttonText = this.buttonText;
        boolean buttonTextTextViewTextIsEmpty = false;
        int actionButtonVisibilityButtonTextIsEmptyViewGONEViewVISIBLE = 0;
        java.lang.String titleText = this.titleText;
        com.brivetec.ec.binding.TextButtonBinding.TextButtonClickListener clickListenerAndroidViewViewOnClickListenerNullTextButtonClickListenerNull = null;

        // With a null listener the local stays null, so setOnClickListener(null) removes the
        // button's click handler.
        if ((dirtyFlags & 0x9L) != 0) {
        if (clickListener != null) {
            if (listener == null) {
                listener = new TextButtonClickListener();
            }
            listener.clickListener = clickListener;
            clickListenerAndroidViewViewOnClickListenerNullTextButtonClickListenerNull = listener;
        }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // read buttonText.isEmpty()
            buttonTextTextViewTextIsEmpty = android.text.TextUtils.isEmpty(buttonText);
            if((dirtyFlags & 0xaL) != 0) {
                // TextUtils.isEmpty is true for both null and "", so either value hides the
                // button; "OK" would leave it VISIBLE.
                if(buttonTextTextViewTextIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read buttonText.isEmpty() ? View.GONE : View.VISIBLE
                actionButtonVisibilityButtonTextIsEmptyViewGONEViewVISIBLE = ((buttonTextTextViewTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The wrapper is installed rather than clickListener itself, so a new listener updates
            // the wrapper's target and the same wrapper is set again.
            this.actionButton.setOnClickListener(clickListenerAndroidViewViewOnClickListenerNullTextButtonClickListenerNull);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.titleView, titleText);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            TextViewBindingAdapter.setText(this.actionButton, buttonText);
            // Text and visibility are written together under mask 0xa, so the button's visible
            // state follows the same buttonText.
            this.actionButton.setVisibility(actionButtonVisibilityButtonTextIsEmptyViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static final class TextButtonClickListener implements android.view.View.OnClickListener{
        android.view.View.OnClickListener clickListener;

        /**
         * Forwards the click to the wrapped listener that executeBindings assigned.
         */
        @Override
        public final void onClick(android.view.View arg0) {
            this.clickListener.onClick(arg0);
        }
    }

}
