/*
 * Binds a row holding a radio button and a label to three variables: label text, radio text and a
 * click listener. Each setter stores its value, sets its own bit in mDirtyFlags, notifies the
 * property id and schedules a rebind. executeBindings then takes and clears the bits and rewrites
 * just the views whose bits, or the full-rebind bit 0x8, are set. Clicks are routed through a
 * reused RadioItemClickListener that forwards to the assigned listener.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

@SuppressWarnings("unchecked")
public final class RadioItemBinding extends RadioItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, mapBindings locates the root, the radio button and the label without id
     * entries, and the constructor clears their tags afterwards.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout layoutRoot;
    private final TextView labelView;

    /**
     * Created on the first pass that has a non-null click listener and reused after that; later
     * passes replace just its target.
     */
    private RadioItemClickListener listener;

    private long mDirtyFlags = -1L;

    public RadioItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RadioItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RadioButton) bindings[1]
                );
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.labelView = (TextView) bindings[2];
        this.labelView.setTag(null);
        this.radioButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Only 0x8 is set, and every mask in executeBindings() includes it.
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
        // The ids match those passed to notifyPropertyChanged in the setters: 21 for the label, 13
        // for the click listener and 16 for the radio text. A value of the wrong type throws
        // ClassCastException at the cast.
        if (variableId == 21) {
            setLabel((String) variable);
        } else if (variableId == 13) {
            setClickListener((View.OnClickListener) variable);
        } else if (variableId == 16) {
            setRadioText((String) variable);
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
    public final void setLabel(String label) {
        this.labelText = label;
        synchronized (this) {
            // Bit 0x1 marks the label; on the next pass, mask 0x9 picks it up.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Override
    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public final void setRadioText(String radioText) {
        this.radioText = radioText;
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
            // Flags are copied and zeroed in one locked step, so a setter that runs during the
            // pass leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String label = this.labelText;
        android.view.View.OnClickListener clickListener = this.clickListener;
        java.lang.String radioText = this.radioText;
        com.brivetec.ec.binding.RadioItemBinding.RadioItemClickListener clickListenerAndroidViewViewOnClickListenerNullRadioItemClickListenerNull = null;

        // 0xa is the listener bit 0x2 plus 0x8. A null listener leaves the local null, so the
        // label's click handler is removed.
        if ((dirtyFlags & 0xaL) != 0) {
        if (clickListener != null) {
            if (listener == null) {
                listener = new RadioItemClickListener();
            }
            listener.clickListener = clickListener;
            clickListenerAndroidViewViewOnClickListenerNullRadioItemClickListenerNull = listener;
        }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // The listener goes on labelView, not on radioButton.
            this.labelView.setOnClickListener(clickListenerAndroidViewViewOnClickListenerNullRadioItemClickListenerNull);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Example: after setLabel("Cash") alone, the flags are 0x1, so this block runs but the
            // listener and radio text blocks do not.
            TextViewBindingAdapter.setText(this.labelView, label);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.radioButton, radioText);
        }
    }
    // Listener Stub Implementations
    public static final class RadioItemClickListener implements android.view.View.OnClickListener{
        /**
         * The target that onClick forwards to; executeBindings assigns it a non-null listener
         * right before installing this wrapper.
         */
        android.view.View.OnClickListener clickListener;

        @Override
        public final void onClick(android.view.View arg0) {
            this.clickListener.onClick(arg0);
        }
    }

}
