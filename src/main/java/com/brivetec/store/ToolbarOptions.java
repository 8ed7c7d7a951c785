package com.brivetec.store;

import android.graphics.Color;

/**
 * Option values read by the toolbar; only visible is set from the constructor, the rest keep these
 * defaults.
 */
public final class ToolbarOptions {
    public int textColor = Color.BLACK;
    public CharSequence title = "";
    public boolean cancelable = false;
    public boolean visible = false;
    public int iconResId = R.drawable.icon_zoom;

    public ToolbarOptions(boolean iconVisible) {
        visible = iconVisible;
    }
}
