/*
 * Abstract data binding for a store search screen with a tab radio group, a city area row, city
 * and district text views and a store list, plus a BaseFragment presenter. Subclasses supply the
 * views and implement setPresenter.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.navigation.BaseFragment;

public abstract class StoreSearchBinding extends ViewDataBinding {
    public final LinearLayout llCityArea;
    public final RadioButton rbSearchStore;
    public final RadioButton rbStoreNearBy;
    public final RecyclerView rcvStoreList;
    public final RadioGroup rgTab;
    public final TextView districtText;
    public final TextView cityText;
    /**
     * Protected so the implementation can read it in its binding pass.
     */
    protected BaseFragment presenter;

    protected StoreSearchBinding(DataBindingComponent bindingComponent,
            View root, LinearLayout llCityArea, RadioButton rbSearchStore,
            RadioButton rbStoreNearBy, RecyclerView rcvStoreList, RadioGroup rgTab, TextView districtText,
            TextView cityText) {
        // Zero local fields are observed.
        super(bindingComponent, root, 0);
        this.llCityArea = llCityArea;
        this.rbSearchStore = rbSearchStore;
        this.rbStoreNearBy = rbStoreNearBy;
        this.rcvStoreList = rcvStoreList;
        this.rgTab = rgTab;
        this.districtText = districtText;
        this.cityText = cityText;
    }
    /**
     * The implementation stores the presenter and requests a rebind that wires the two text views.
     */
    public abstract void setPresenter(BaseFragment presenter);
}
