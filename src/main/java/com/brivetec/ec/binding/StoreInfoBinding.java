/*
 * Shows one store from a Store item: title and address as plain text, and phone, opening time and
 * remark formatted through string resources. setItem stores the item in the inherited mItem, marks
 * it dirty and schedules a rebind; executeBindings reads and clears mDirtyFlags and rewrites the
 * five text views when a new item or a full rebind is pending. Four further views (two checked
 * text views, an image and a distance text) are passed to SelectableItemBinding and are not
 * written here.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.store.R;
import com.brivetec.ec.api.response.StoreListRP.Store;

@SuppressWarnings("unchecked")
public final class StoreInfoBinding extends SelectableItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Just four views get id slots, 6 to 9; slots 1 to 5 hold the text views this class writes,
     * and mapBindings fills them without id entries.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sdvImage, 6);
        sViewsWithIds.put(R.id.tvDistance, 7);
        sViewsWithIds.put(R.id.ctvUT, 8);
        sViewsWithIds.put(R.id.ctvBriveTecMu, 9);
    }
    // views
    private final LinearLayout layoutRoot;
    /**
     * These five views belong to this class alone; the constructor clears their tags after
     * mapping.
     */
    private final TextView titleView;
    private final TextView addressView;
    private final TextView phoneView;
    private final TextView openTimeView;
    private final TextView remarkView;

    /**
     * Starts with every bit set, so hasPendingBindings() reports pending work before the first pass. Bit 0x1 marks
     * a new item and bit 0x2 is the value invalidateAll() sets.
     */
    private long mDirtyFlags = -1L;

    public StoreInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root, five text views and four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private StoreInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 9 goes first and slot 8 second, then the image at slot 6 and the distance view at
        // slot 7, in SelectableItemBinding's parameter order.
        super(bindingComponent, root
                , (CheckedTextView) bindings[9]
                , (CheckedTextView) bindings[8]
                , (SimpleDraweeView) bindings[6]
                , (TextView) bindings[7]
                );
        this.layoutRoot = (LinearLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.addressView = (TextView) bindings[2];
        this.addressView.setTag(null);
        this.phoneView = (TextView) bindings[3];
        this.phoneView.setTag(null);
        this.openTimeView = (TextView) bindings[4];
        this.openTimeView.setTag(null);
        this.remarkView = (TextView) bindings[5];
        this.remarkView.setTag(null);
        setRootTag(root);
        // invalidateAll() runs last, after every field is assigned, so the first pass it schedules sees
        // complete views.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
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
        // 24 is the same id that setItem passes to notifyPropertyChanged; a value that is not a
        // Store fails the cast with ClassCastException.
        if (variableId == 24) {
            setItem((Store) variable);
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
    public final void setItem(Store Item) {
        // mItem is declared in SelectableItemBinding; executeBindings reads it back into a local.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Because copying and zeroing happen under one lock, a setItem that arrives mid-pass
            // sets 0x1 again and is handled on the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String ItemPhone = null;
        // Read once into a local so that all five texts in this pass come from the same item, even
        // if setItem runs concurrently.
        Store Item = mItem;
        java.lang.String ItemOpenTime = null;
        java.lang.String phoneViewAndroidStringStorePhoneNumberPhoneViewAndroidStringStorePhoneNumberStrItemPhone = null;
        java.lang.String ItemAddress = null;
        java.lang.String ItemTitle = null;
        java.lang.String openTimeViewAndroidStringOpenTimeOpenTimeViewAndroidStringOpenTimeStrItemOpenTime = null;
        java.lang.String remarkViewAndroidStringNoteStoreInfoRemarkViewAndroidStringNoteStoreInfoStrItemRemark = null;
        java.lang.String ItemRemark = null;

        // Mask 0x3 gives a new item and a full rebind the same work. For example, setItem followed
        // by invalidateAll before the pass leaves 0x3, and one pass writes all five views.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every field stays null, yet the three String.format calls still
                // run with null arguments, so their output depends on the format resources.
                if (Item != null) {
                    // read Item.Phone
                    ItemPhone = Item.Phone;
                    // read Item.OpenTime
                    ItemOpenTime = Item.OpenTime;
                    // read Item.Address
                    ItemAddress = Item.Address;
                    // read Item.Title
                    ItemTitle = Item.Title;
                    // read Item.Remark
                    ItemRemark = Item.Remark;
                }

                // read String.format(phoneView.getResources().getString(R.string.storePhoneNumber), Item.Phone)
                phoneViewAndroidStringStorePhoneNumberPhoneViewAndroidStringStorePhoneNumberStrItemPhone = String.format(phoneView.getResources().getString(R.string.storePhoneNumber), ItemPhone);
                // read String.format(openTimeView.getResources().getString(R.string.openTime), Item.OpenTime)
                openTimeViewAndroidStringOpenTimeOpenTimeViewAndroidStringOpenTimeStrItemOpenTime = String.format(openTimeView.getResources().getString(R.string.openTime), ItemOpenTime);
                // read String.format(remarkView.getResources().getString(R.string.noteStoreInfo), Item.Remark)
                remarkViewAndroidStringNoteStoreInfoRemarkViewAndroidStringNoteStoreInfoStrItemRemark = String.format(remarkView.getResources().getString(R.string.noteStoreInfo), ItemRemark);
        }
        // Title and address are set as read; the other three views get the formatted strings,
        // built from resources through each view's getResources().
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, ItemTitle);
            TextViewBindingAdapter.setText(this.addressView, ItemAddress);
            TextViewBindingAdapter.setText(this.phoneView, phoneViewAndroidStringStorePhoneNumberPhoneViewAndroidStringStorePhoneNumberStrItemPhone);
            TextViewBindingAdapter.setText(this.openTimeView, openTimeViewAndroidStringOpenTimeOpenTimeViewAndroidStringOpenTimeStrItemOpenTime);
            TextViewBindingAdapter.setText(this.remarkView, remarkViewAndroidStringNoteStoreInfoRemarkViewAndroidStringNoteStoreInfoStrItemRemark);
        }
    }
}
