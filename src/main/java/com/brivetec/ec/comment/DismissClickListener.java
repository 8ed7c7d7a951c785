/*
 * Dialog click handler for the failed ProductDetail request: whichever button is pressed, it calls
 * the activity's goBack to leave this screen.
 */
package com.brivetec.ec.comment;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final CommodityDetailFragment fragment;

    DismissClickListener(CommodityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.activity.goBack();
    }
}
