/*
 * A CoordinatorLayout behavior that fades and shrinks a FloatingActionButton away when content
 * scrolls down and grows it back when content scrolls up, each over 300 ms. The button's tag marks
 * a hide animation in progress, so repeated scroll events during it do not start another one.
 */
package com.brivetec.ec.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton button, View
      directTargetChild, View target, int nestedScrollAxes, int type) {
    // Accepts any purely vertical nested scroll so that onNestedScroll receives it; other axes are
    // left to the base behavior.
    return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
        super.onStartNestedScroll(coordinatorLayout, button, directTargetChild, target,
            nestedScrollAxes, type);
  }

  /**
   * CoordinatorLayout needs this two-argument constructor to create the behavior when it is named
   * in layout XML.
   */
  public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton button, View target,
                             int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                             int type) {
    super.onNestedScroll(coordinatorLayout, button, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);

    // A fresh set is built for each scroll event and started only if one of the branches below
    // matches.
    AnimatorSet animatorSet = new AnimatorSet();

    // A positive dyConsumed means the content scrolled toward its end; the "hiding" tag stops a
    // second hide from starting while one runs.
    if (dyConsumed > 0 && button.getVisibility() == View.VISIBLE
        && !"hiding".equals(button.getTag())) {
      button.setTag("hiding");
      ObjectAnimator alphaOut, scaleOutX, scaleOutY;
      alphaOut = ObjectAnimator.ofFloat(button, "alpha", 1.0f, 0.0f);
      scaleOutX = ObjectAnimator.ofFloat(button, "scaleX", 1.0f, 0.f);
      scaleOutY = ObjectAnimator.ofFloat(button, "scaleY", 1.0f, 0.f);
      animatorSet.play(alphaOut)
          .with(scaleOutX)
          .with(scaleOutY);
      animatorSet.play(alphaOut);
      animatorSet.setDuration(300);
      animatorSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
          // Clearing the tag allows a later hide; INVISIBLE keeps the button's layout space and
          // lets the show branch detect that it is hidden.
          button.setTag(null);
          button.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
      });
      animatorSet.start();
    } else if (dyConsumed < 0 && button.getVisibility() != View.VISIBLE) {
      ObjectAnimator alphaIn, scaleInX, scaleInY;
      alphaIn = ObjectAnimator.ofFloat(button, "alpha", 0.0f, 1.0f);
      scaleInX = ObjectAnimator.ofFloat(button, "scaleX", 0.0f, 1.0f);
      scaleInY = ObjectAnimator.ofFloat(button, "scaleY", 0.0f, 1.0f);
      animatorSet.play(alphaIn)
          .with(scaleInX)
          .with(scaleInY);
      animatorSet.setDuration(300);
      animatorSet.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
          // The visibility is set when the animation starts, so the growing button can be seen;
          // the tag is replaced with a value other than "hiding".
          button.setTag(0);
          button.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
      });
      animatorSet.start();
    }

  }
}
