/*
 * Maps the title bar layout into TitleBarBaseBinding and writes a ToolbarOptions model onto two of
 * its views, the icon and the message text. setModel, or setVariable with id 25, stores the model,
 * sets dirty bit 1 and requests a rebind, while invalidateAll sets bit 2. executeBindings takes
 * and clears the flags under the lock. If either bit was set, it copies the title, text colour,
 * icon resource and two visibility flags from the model onto the views.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.store.ToolbarOptions;
import com.brivetec.store.R;

/**
 * Binds ToolbarOptions title, text colour, icon and visibility flags onto the title bar views.
 */
public final class TitleBarBinding extends TitleBarBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout mRootLayout;
    /**
     * Bit 1 means the model changed and bit 2 means a full invalidate, and executeBindings acts
     * when either is set.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.sdv_leftButton, 3);
        sViewsWithIds.put(R.id.sdv_banner, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        // Slots 1 and 2, the icon and message views, have no id entry. mapBindings fills them from
        // their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.tv_rightBubble, 6);
    }

    public TitleBarBinding(DataBindingComponent dataBindingComponent, View root) {
        this(dataBindingComponent, root,
                mapBindings(dataBindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TitleBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // ivBanner takes slot 4, mapped from sdv_banner. The model title is later written to
        // tvMessage in slot 2, not to tvTitle.
        super(bindingComponent, root, (ImageView) bindings[4], (SimpleDraweeView) bindings[3],
                (SimpleDraweeView) bindings[1], (TextView) bindings[6], (TextView) bindings[2],
                (TextView) bindings[5]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.sdvIcon.setTag(null);
        this.tvMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only bit 2, replacing any pending model bit. Either bit satisfies the 0x3 mask
            // checked in executeBindings.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 25 is accepted. Any other id returns false and leaves the model unchanged.
        if (variableId == 25) {
            setModel((ToolbarOptions) variable);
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
    public void setModel(ToolbarOptions model) {
        // The model is stored before the dirty bit is set, so executeBindings reads the new model
        // on the rebind that bit triggers.
        this.model = model;
        synchronized (this) {
            // The OR keeps a pending invalidate bit instead of overwriting it.
            mDirtyFlags |= 1;
        }
        // Listeners of property 25 are notified before the rebind is requested.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change made while the views are
        // being updated sets new bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The local copy keeps every read in this pass on the same model, even if setModel runs
        // meanwhile.
        ToolbarOptions model = this.model;
        java.lang.CharSequence modelTitle = null;
        boolean modelMessageVisible = false;
        int modelTextColor = 0;
        boolean modelIconVisible = false;
        // These defaults reach the views only when the model is null and a dirty bit is set. With
        // no dirty bit, the views are not touched at all.
        int modelGetSdvIconVisibility = android.view.View.VISIBLE;
        int modelGetTvMessageVisibility = android.view.View.VISIBLE;
        int modelIconResId = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model, every value keeps its default: title null, colour 0, resource 0
            // and both flags false, so both views become INVISIBLE.
            if (model != null) {
                // read model.title
                modelTitle = model.title;
                // read model.iconResId
                modelIconResId = model.iconResId;
                // read model.textColor
                modelTextColor = model.textColor;
                // read model.messageVisible
                modelMessageVisible = model.messageVisible;
                // read model.iconVisible
                modelIconVisible = model.iconVisible;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelMessageVisible) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelIconVisible) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read model.messageVisible ? View.VISIBLE : View.INVISIBLE
            modelGetTvMessageVisibility = modelMessageVisible ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            // read model.iconVisible ? View.VISIBLE : View.INVISIBLE
            modelGetSdvIconVisibility = modelIconVisible
                    ? android.view.View.VISIBLE
                    : android.view.View.INVISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.sdvIcon.setVisibility(modelGetSdvIconVisibility);
            SimpleDraweeView sdvIcon = this.sdvIcon;
            // A zero resource id leaves the current placeholder in place. For example, a model
            // with iconResId 0 and iconVisible true shows the icon view with whatever placeholder
            // it already had.
            if (modelIconResId != 0) {
                // put the icon resource into the placeholder slot of the hierarchy
                sdvIcon.getHierarchy().setPlaceholderImage(modelIconResId);
            }
            // tvMessage receives the title text and colour. If the model has messageVisible false,
            // the view is still filled but set INVISIBLE, so it keeps taking layout space.
            TextViewBindingAdapter.setText(this.tvMessage, modelTitle);
            this.tvMessage.setTextColor(modelTextColor);
            this.tvMessage.setVisibility(modelGetTvMessageVisibility);
        }
    }

}
