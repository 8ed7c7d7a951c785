/*
 * Binds a list section's title and subtitle strings to its views. Each setter, reached directly or
 * through setVariable, stores the string, sets a dirty bit and requests a rebind; executeBindings
 * takes and clears the flags under the lock and writes only views whose bits are set, with 0x4
 * from invalidateAll counting as both changes.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetec.store.R;

public final class MoreListBinding extends AbstractMoreListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout rootLayout;

    private long mDirtyFlags = -1L;
    private final TextView titleView;
    private final TextView subtitleView;
    private final ImageView hideableIcon;

    static {
        // Slots 1 to 3, cast below to the title, subtitle and icon views, have no id entry; 6
        // slots cover the highest index, 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_more, 4);
        sViewsWithIds.put(R.id.rcv_content, 5);
    }

    public MoreListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private MoreListBinding(android.databinding.DataBindingComponent bindingComponent, View root
            , Object[] bindings) {
        super(bindingComponent, root
        , (LinearLayout) bindings[4]
        , (RecyclerView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.hideableIcon = (ImageView) bindings[3];
        this.hideableIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Ids other than 18 and 2 return false, telling the caller the variable is not handled; a
        // non-String value throws ClassCastException.
        if (variableId == 18) {
            setSubtitle((String) variable);
        } else if (variableId == 2) {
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
    public final void setSubtitle(String Subtitle) {
        this.subtitle = Subtitle;
        synchronized (this) {
            // OR-ing keeps a pending title bit 0x2 when the subtitle changes before the rebind
            // runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public final void setTitle(String Title) {
        this.title = Title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying then zeroing under the lock means a setter running after this point sets its
            // bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        String Subtitle = this.subtitle;
        String Title = this.title;
        // 0x1 marks a subtitle change, 0x2 a title change
        long subtitleDirty = dirtyFlags & 0x5L;
        // For example flags 0x2 (title only) give 0x2 & 0x5 = 0, so the subtitle and icon keep
        // their last values; 0x1 or 0x4 re-reads the subtitle.
        int iconVisibility = View.VISIBLE;
        if (subtitleDirty != 0) {
            // Null and zero-length strings both count as empty, so a subtitle never set hides the
            // icon.
            boolean subtitleEmpty = TextUtils.isEmpty(Subtitle);
            if (subtitleDirty != 0) {
                if (subtitleEmpty) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            // the icon is hidden while there is no subtitle
            if (subtitleEmpty) {
                iconVisibility = View.GONE;
            }
        }
        // Mask 0x6 is the title bit 0x2 plus the all bit 0x4, so the title view is rewritten only
        // after setTitle or invalidateAll.
        if ((dirtyFlags & 0x6L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, Title);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, Subtitle);
            this.hideableIcon.setVisibility(iconVisibility);
        }
    }
}
