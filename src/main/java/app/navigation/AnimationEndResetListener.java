/*
 * Clears the fragment's animating flag once the fade-in ends, which lets animateToNextView and
 * back presses proceed again; the other callbacks do nothing.
 */
package app.navigation;

import android.animation.Animator;

final class AnimationEndResetListener implements Animator.AnimatorListener {
    final BaseFragment fragment;

    AnimationEndResetListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {}

    @Override
    public final void onAnimationEnd(Animator animation) {
        fragment.animating = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
