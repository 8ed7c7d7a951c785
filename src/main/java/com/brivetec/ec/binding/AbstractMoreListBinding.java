/*
 * Base for a list section with a title and a subtitle: a subclass supplies the more layout and the
 * RecyclerView, and implements the setters that store the two strings and rebind.
 */
package com.brivetec.ec.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.brivetec.store.R;

public abstract class AbstractMoreListBinding extends ViewDataBinding {
    protected String title;
    protected String subtitle;
    public final LinearLayout moreLayout;
    public final RecyclerView contentList;
    public final View titleBackground;
    public final View dividerLine;

    protected AbstractMoreListBinding(android.databinding.DataBindingComponent bindingComponent, View root, LinearLayout moreLayout, RecyclerView contentList) {
        super(bindingComponent, root, 0);
        this.moreLayout = moreLayout;
        this.contentList = contentList;
        // These two are looked up by id rather than passed in, so each is null when the inflated
        // layout has no view with that id.
        this.titleBackground = root.findViewById(R.id.titleBackground);
        this.dividerLine = root.findViewById(R.id.dividerLine);
    }

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);
}
