/*
 * Drives the expansion of the size-info panel, writing each animated value, counting up from 0,
 * into its layout height.
 */
package com.brivetec.ec.comment;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.brivetec.store.R;

final class ExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final CommodityDetailFragment fragment;

    ExpandAnimationListener(CommodityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = fragment.binding.tvSizeInfo.getLayoutParams();
        layoutParams.height = val;
        fragment.binding.tvSizeInfo.setLayoutParams(layoutParams);
        // Matching the fragment's expandedHeight marks the final frame; it then fixes visibility,
        // switches the icon to icon_expand and clears isAnimating so tvSpec taps are accepted
        // again.
        if (val == fragment.expandedHeight) {
            fragment.binding.tvSizeInfo.setVisibility(View.VISIBLE);
            fragment.binding.specDivider.setVisibility(View.VISIBLE);
            fragment.binding.tvAddWishlist.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_expand, 0);
            fragment.isAnimating = false;
        }
    }
}
