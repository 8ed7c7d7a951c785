package com.brivetec.store;

import android.graphics.Color;

/**
 * Option values read by the toolbar; only iconVisible is set from the constructor, the rest keep these
 * defaults.
 */
public final class ToolbarOptions {
    public int textColor = Color.BLACK;
    /**
     * The title starts empty rather than null, so it is non-null unless a caller assigns null.
     */
    public CharSequence title = "";
    public boolean messageVisible = false;
    public boolean iconVisible = false;
    public int iconResId = R.drawable.icon_zoom;

    public ToolbarOptions(boolean iconVisible) {
        this.iconVisible = iconVisible;
    }
}
