/*
 * Abstract data binding for a screen that combines a drawer, a coordinator layout, a list, a
 * progress overlay, a tab bar and an included title bar binding. It only stores the views it is
 * given as final fields and offers no variables or setters.
 */
package com.brivetec.ec.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class CoordinatorDrawerBinding extends ViewDataBinding {
    public final CoordinatorLayout coordinatorLayout;
    public final FrameLayout contentFrame;
    public final DrawerLayout drawerLayout;
    public final LinearLayout linearContainer;
    public final RecyclerView recyclerView;
    public final FrameLayout frameContainer;
    public final ImageView imageView;
    public final LinearLayout mainLayout;
    public final FrameLayout progressOverlay;
    /**
     * Typed as a plain View, so callers get no widget-specific methods from it.
     */
    public final View tabBar;
    /**
     * Child binding of an included title bar layout, tied to this binding in the constructor.
     */
    public final TitleBarBaseBinding includedBinding;
    public final TextView titleView;
    public final TextView pointText;
    public final TextView userNameText;

    protected CoordinatorDrawerBinding(DataBindingComponent bindingComponent,
            View root, CoordinatorLayout coordinatorLayout, FrameLayout contentFrame, DrawerLayout drawerLayout,
            LinearLayout linearContainer, RecyclerView recyclerView, FrameLayout frameContainer,
            ImageView imageView, LinearLayout mainLayout, FrameLayout progressOverlay,
            View tabBar, TitleBarBaseBinding includedBinding, TextView titleView, TextView pointText,
            TextView userNameText) {
        // Passes 1 as the count of local fields to observe, where the other base bindings in this
        // package pass 0.
        super(bindingComponent, root, 1);
        this.coordinatorLayout = coordinatorLayout;
        this.contentFrame = contentFrame;
        this.drawerLayout = drawerLayout;
        this.linearContainer = linearContainer;
        this.recyclerView = recyclerView;
        this.frameContainer = frameContainer;
        this.imageView = imageView;
        this.mainLayout = mainLayout;
        this.progressOverlay = progressOverlay;
        this.tabBar = tabBar;
        // setContainedBinding below reads this field, so it must be assigned first; that call
        // makes this binding the container of the title bar binding.
        this.includedBinding = includedBinding;
        // The included binding is registered right after it is stored, before the remaining
        // text views are set.
        setContainedBinding(this.includedBinding);
        this.titleView = titleView;
        this.pointText = pointText;
        this.userNameText = userNameText;
    }
}
