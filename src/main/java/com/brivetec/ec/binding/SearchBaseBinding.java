/*
 * Abstract base that exposes a search button, a keyword edit text, a back image and a result
 * RecyclerView as public final fields. They are assigned once in the constructor from views the
 * subclass has mapped, and no observable fields are tracked.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public abstract class SearchBaseBinding extends ViewDataBinding {
    public final Button searchButton;
    public final EditText keywordField;
    public final ImageView backButton;
    public final RecyclerView resultList;

    protected SearchBaseBinding(DataBindingComponent bindingComponent, View root, Button searchButton, EditText keywordField, ImageView backButton, RecyclerView resultList) {
        super(bindingComponent, root, 0);
        this.searchButton = searchButton;
        this.keywordField = keywordField;
        this.backButton = backButton;
        this.resultList = resultList;
    }
}
