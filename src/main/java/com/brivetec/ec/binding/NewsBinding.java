/*
 * Binds a StoreNews item onto a news row. The constructor maps six slots and schedules a first
 * bind. setInfo stores the item and raises flag 0x1, while invalidateAll sets flag 0x2.
 * executeBindings takes and clears the flags under the lock, then copies the publish date, sub
 * content and title into their text views. The image and next icon are only mapped; nothing here
 * writes to them.
 */
package com.brivetec.ec.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetec.store.R;
import com.brivetec.ec.api.response.StoreNewsListRP;

public final class NewsBinding extends AbstractNewsBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only the image and icon come from the id table. Slots 1 to 3 are the bound text views
        // whose tags the constructor clears.
        sViewsWithIds.put(R.id.sdvImage, 4);
        sViewsWithIds.put(R.id.ivNext, 5);
    }

    // views
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public NewsBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Six slots: the root at 0, texts at 1 to 3, the image at 4 and the icon at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private NewsBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 feeds publishDateText, slot 3 subContentText and slot 2 titleText, following the
        // base constructor's parameter order. Swapping two TextView slots would still cast but
        // would show the wrong field.
        super(bindingComponent, root
            , (ImageView) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.publishDateText.setTag(null);
        this.subContentText.setTag(null);
        this.titleText.setTag(null);
        // setRootTag links this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Starts with flag 0x2 raised, so the first rebind writes the texts, empty while info is
        // still null.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1, which is fine because 0x2 alone already rebinds
                // every text.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 7 maps to info; every other id returns false. A value that is not a
        // StoreNews fails at the cast.
        if (variableId == 7) {
            setInfo((StoreNewsListRP.StoreNews) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so this never asks for a rebind.
        return false;
    }

    @Override
    public final void setInfo(StoreNewsListRP.StoreNews Info) {
        this.info = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same property id 7 that setVariable recognises, then schedules the rebind that
        // reads the stored item.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags inside one lock means a setInfo that runs after this
            // point raises the flag again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StoreNewsListRP.StoreNews info = this.info;
        java.lang.String infoPublishDate = null;
        java.lang.String infoSubContent = null;
        java.lang.String infoTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all three strings null, so the row is blanked instead of
                // keeping stale text.
                if (info != null) {
                    // read info.PublishDate
                    infoPublishDate = info.PublishDate;
                    // read info.SubContent
                    infoSubContent = info.SubContent;
                    // read info.Title
                    infoTitle = info.Title;
                }
        }
        // For example, after setInfo on a freshly built binding the flags are 0x3; the mask is
        // non-zero and all three texts are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.publishDateText, infoPublishDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subContentText, infoSubContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, infoTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
