/*
 * Shows a member's sponsor name and sponsor store name, each in its own row, and routes clicks on
 * two buttons and the store layout to a BaseFragment handler. setHandler sets dirty bit 1,
 * setMemberInfo sets bit 2 and invalidateAll sets bit 4, and setVariable also reaches both
 * setters. executeBindings rebuilds the click wiring when bit 1 or bit 4 is set, and recomputes
 * texts and visibilities when bit 2 or bit 4 is set. The visibility of each row and of the button
 * layout follows which names are empty.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.navigation.BaseFragment;
import com.brivetec.store.R;
import com.brivetec.ec.api.response.MemberInfo;

public final class SponsorInfoBinding extends MemberFormBaseBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Created on the first bind that has a handler and reused after that, with its presenter field
     * retargeted on each such bind.
     */
    private SponsorClickListener clickListener;
    private long dirtyFlags = -1;
    private final ScrollView scrollView;
    private final FrameLayout storeContainer;
    private final TextView storeNameView;
    private final FrameLayout sponsorContainer;
    private final TextView sponsorNameView;

    /**
     * Sends each click to the presenter last stored on it by executeBindings.
     */
    public static final class SponsorClickListener implements View.OnClickListener {
        BaseFragment presenter;

        @Override
        public final void onClick(View view) {
            this.presenter.onViewClick(view);
        }
    }

    static {
        // Only slots 10 and 11 are found by id; slots 0 to 9 are located by binding tag.
        viewIds.put(R.id.tvSelectedStore, 10);
        viewIds.put(R.id.edtEmployeeID, 11);
    }

    public SponsorInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIds));
    }

    private SponsorInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows MemberFormBaseBinding's constructor, so the slots are passed out
        // of sequence.
        super(bindingComponent, root, (Button) bindings[8], (Button) bindings[9], (View) bindings[3], (EditText) bindings[11], (FrameLayout) bindings[7], (LinearLayout) bindings[6], (TextView) bindings[10]);
        this.primaryButton.setTag(null);
        this.secondaryButton.setTag(null);
        this.divider.setTag(null);
        this.storeLayout.setTag(null);
        this.buttonLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.storeContainer = (FrameLayout) bindings[1];
        this.storeContainer.setTag(null);
        this.storeNameView = (TextView) bindings[2];
        this.storeNameView.setTag(null);
        this.sponsorContainer = (FrameLayout) bindings[4];
        this.sponsorContainer.setTag(null);
        this.sponsorNameView = (TextView) bindings[5];
        this.sponsorNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 matches both masks in executeBindings, 5 for the listeners and 6 for texts and
            // visibility, so a full rebind runs both passes.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 17 and 12 match the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (variableId == 17) {
            setHandler((BaseFragment) variable);
        } else if (variableId == 12) {
            setMemberInfo((MemberInfo) variable);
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
    public final void setHandler(BaseFragment handler) {
        this.handler = handler;
        synchronized (this) {
            // OR keeps other pending bits; bit 1 on its own later rewires clicks without touching
            // texts.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public final void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
        synchronized (this) {
            // Bit 2 on its own refreshes texts and visibilities but leaves the click listeners as
            // they are.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock; setter calls made after this set bits for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BaseFragment handler = this.handler;
        MemberInfo memberInfo = this.memberInfo;
        String sponsorName = null;
        SponsorClickListener handlerClickListener;
        // A null handler takes the else branch, so the three views get a null listener rather than
        // one that would call a null presenter.
        if ((dirtyFlags & 5) != 0 && handler != null) {
            if (this.clickListener == null) {
                handlerClickListener = new SponsorClickListener();
                this.clickListener = handlerClickListener;
            } else {
                handlerClickListener = this.clickListener;
            }
            handlerClickListener.presenter = handler;
            if (handler == null) {
                handlerClickListener = null;
            }
        } else {
            handlerClickListener = null;
        }
        // Nonzero when bit 2 or bit 4 is set, that is, when memberInfo may have changed or
        // everything is being rebound.
        long memberInfoFlags = dirtyFlags & 6;
        int buttonLayoutVisibility = View.VISIBLE;
        String sponsorStoreName;
        boolean sponsorNameEmpty;
        boolean storeNameEmpty;
        int sponsorNameVisibility;
        int storeNameVisibility;
        if (memberInfoFlags != 0) {
            // With a null memberInfo both names stay null, and TextUtils.isEmpty counts null as
            // empty.
            if (memberInfo != null) {
                sponsorName = memberInfo.SponsorName;
                sponsorStoreName = memberInfo.SponsorStoreName;
            } else {
                sponsorStoreName = null;
            }
            // Example: SponsorName "X" and an empty SponsorStoreName give sponsorNameEmpty false
            // and storeNameEmpty true. The sponsor row shows, the store row and the divider hide,
            // and the button layout hides.
            sponsorNameEmpty = TextUtils.isEmpty(sponsorName);
            storeNameEmpty = TextUtils.isEmpty(sponsorStoreName);
            if (memberInfoFlags != 0) {
                if (sponsorNameEmpty) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            if ((dirtyFlags & 6) != 0) {
                if (storeNameEmpty) {
                    dirtyFlags |= 16 | 256;
                } else {
                    dirtyFlags |= 8 | 128;
                }
            }
            // An empty name hides its row.
            sponsorNameVisibility = sponsorNameEmpty ? View.GONE : View.VISIBLE;
            storeNameVisibility = storeNameEmpty ? View.GONE : View.VISIBLE;
        } else {
            // These defaults apply only when memberInfo is not being rebound, and the view writes
            // below are skipped in that case, so the values never reach a view.
            sponsorStoreName = null;
            sponsorNameVisibility = View.VISIBLE;
            storeNameVisibility = View.VISIBLE;
            sponsorNameEmpty = false;
            storeNameEmpty = false;
        }
        // If both names are empty the buttons stay visible, for example on null memberInfo. If
        // either name is present, buttonLayoutVisibility becomes View.GONE, hiding the buttons.
        long visibilityFlags = dirtyFlags & 6;
        if (visibilityFlags != 0) {
            // The button layout is shown only when both the sponsor name and the store name are empty.
            if (!storeNameEmpty) {
                // From here on, sponsorNameEmpty means that both names are empty.
                sponsorNameEmpty = false;
            }
            if (visibilityFlags != 0) {
                if (sponsorNameEmpty) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            if (!sponsorNameEmpty) {
                buttonLayoutVisibility = View.GONE;
            }
        }
        // Listener writes run for bit 1 or bit 4; a memberInfo-only change leaves the listeners in
        // place.
        if ((5 & dirtyFlags) != 0) {
            this.primaryButton.setOnClickListener(handlerClickListener);
            this.secondaryButton.setOnClickListener(handlerClickListener);
            this.storeLayout.setOnClickListener(handlerClickListener);
        }
        if ((6 & dirtyFlags) != 0) {
            // The divider and storeContainer follow the store-name emptiness, and sponsorContainer
            // follows the sponsor-name emptiness.
            this.divider.setVisibility(storeNameVisibility);
            this.buttonLayout.setVisibility(buttonLayoutVisibility);
            this.storeContainer.setVisibility(storeNameVisibility);
            // The adapter compares with the view's current text and writes only when it differs;
            // null clears the text.
            TextViewBindingAdapter.setText(this.storeNameView, sponsorStoreName);
            this.sponsorContainer.setVisibility(sponsorNameVisibility);
            TextViewBindingAdapter.setText(this.sponsorNameView, sponsorName);
        }
    }
}
