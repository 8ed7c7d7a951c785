/*
 * Posted after detail data is bound: records the panel's laid-out height as the expand target,
 * then hides the panel so it starts collapsed.
 */
package com.brivetec.ec.comment;

import android.view.View;

final class ResetHeightTask implements Runnable {
    final CommodityDetailFragment fragment;

    ResetHeightTask(CommodityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.expandedHeight = fragment.binding.tvSizeInfo.getHeight();
        fragment.binding.tvSizeInfo.setVisibility(View.GONE);
    }
}
