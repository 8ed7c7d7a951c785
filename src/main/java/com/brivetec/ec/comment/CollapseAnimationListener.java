/*
 * Drives the collapse of the size-info panel: each animator frame writes the animated value,
 * counting down from expandedHeight to 0, into the panel's layout height.
 */
package com.brivetec.ec.comment;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.brivetec.store.R;

final class CollapseAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final CommodityDetailFragment fragment;

    CollapseAnimationListener(CommodityDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = fragment.binding.tvSizeInfo.getLayoutParams();
        layoutParams.height = val;
        fragment.binding.tvSizeInfo.setLayoutParams(layoutParams);
        // The final frame ends at exactly 0, so the panel, its divider and the down-arrow icon are
        // settled and isAnimating is cleared, letting the next tvSpec tap through.
        if(val == 0){
            fragment.binding.tvSizeInfo.setVisibility(View.GONE);
            fragment.binding.specDivider.setVisibility(View.GONE);
            fragment.binding.tvAddWishlist.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_downarrow,0);
            fragment.isAnimating = false;
        }
    }
}
