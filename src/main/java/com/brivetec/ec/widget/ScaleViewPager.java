/*
 * Both touch entry points wrap the base ViewPager's handling the same way. A false from
 * onInterceptTouchEvent leaves the event with the child views, and a false from onTouchEvent
 * reports it as not consumed. Any other exception type still propagates.
 */
package com.brivetec.ec.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager that ignores touch events whose handling throws an IllegalArgumentException */

public class ScaleViewPager extends ViewPager {

  public ScaleViewPager(Context context) {
    super(context);
  }

  public ScaleViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    try {
      return super.onTouchEvent(event);
    } catch (IllegalArgumentException ex) {
      return false;
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    try {
      return super.onInterceptTouchEvent(event);
    } catch (IllegalArgumentException ex) {
      return false;
    }
  }
}
