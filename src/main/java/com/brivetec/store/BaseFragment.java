package com.brivetec.store;

import android.os.Bundle;

import core.app.navigation.NavigationFragment;

public abstract class BaseFragment extends NavigationFragment {

    public MainActivity activity2;

    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        activity2 = (MainActivity) activity;
    }

    public DialogOptions getToolbarOptions()
    {
        /*
        * Please override this method for special need
        * */
        return new DialogOptions(false);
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

    public int getSelectedTab() { return -1; }
}
