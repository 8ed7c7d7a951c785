/*
 * Base for screens hosted by MainActivity. Its final onCreate caches the host activity as
 * MainActivity. After each transition, MainActivity reads the toolbar, title, tab bar and tab
 * hooks, which subclasses override.
 */
package com.brivetec.store;

import android.os.Bundle;

public abstract class BaseFragment extends app.navigation.BaseFragment implements ClickHandler, ClickPresenter {

    public MainActivity mainActivity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) activity;
    }

    public ToolbarOptions getToolbarOptions()
    {
        /*
        * Please override this method for special need
        * */
        return new ToolbarOptions(false);
    }

    public boolean hasTitleBar() {
        return true;
    }

    public boolean isTabBarVisible() {
        return true;
    }

    public String getTitleText() {
        return "";
    }

    /**
     * -1 means no tab, and MainActivity then keeps the previous tab highlight.
     */
    public int getSelectedTab() { return -1; }
}
