/*
 * Runs when the fade-out ends. It replaces every child of the fragment's container with the new
 * view, then starts the fade-in animator, so the swap happens while the container is fully
 * transparent.
 */
package app.navigation;

import android.animation.Animator;
import android.view.View;

final class ViewSwapListener implements Animator.AnimatorListener {
    final BaseFragment fragment;
    final Animator animator;
    final View view;

    ViewSwapListener(BaseFragment fragment, View view, Animator animator) {
        this.fragment = fragment;
        this.view = view;
        this.animator = animator;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        fragment.container.removeAllViews();
        fragment.container.addView(view);
        fragment.container.invalidate();
        // The fade-in carries AnimationEndResetListener, which clears the animating flag when it
        // finishes.
        animator.start();
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
