/*
 * The controller keeps no page index of its own: dot state and the timer both run off
 * onPageSelected callbacks, and the constructors don't register it with the pager, so nothing
 * happens until the caller does. Auto change keeps itself going, since each automatic move fires
 * onPageSelected, which posts the next move.
 */
package com.brivetec.ec.widget.vpwithdot;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Follows the pager of a ViewPagerWithDot or ViewPagerWithOutsideDot: marks the dot of the shown
 * page as selected and, when auto change is on, moves to the next page (wrapping to the first)
 * after each interval without a page change.
 */
public class AutoChangeController implements ViewPager.OnPageChangeListener {
    private final ViewPager viewPager;
    private final List<DotView> dotViews;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoChange;
    private int interval;

    /**
     * It does not repost itself, so with no adapter or only one page the loop stops until the next
     * page change or setAutoChange. With 3 pages and page 2 shown, (2+1)%3 gives 0.
     */
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
        }
    };

    public AutoChangeController(ViewPagerWithDot view) {
        this(view.viewPager, view.dotViews);
    }

    public AutoChangeController(ViewPagerWithOutsideDot view) {
        this(view.viewPager, view.dotViews);
    }

    private AutoChangeController(ViewPager viewPager, List<DotView> dotViews) {
        this.viewPager = viewPager;
        this.dotViews = dotViews;
    }

    public void setAutoChange(boolean enabled, int intervalMs) {
        autoChange = enabled;
        interval = intervalMs;
        schedule();
    }

    private void schedule() {
        // Removing first keeps at most one move pending, so a manual swipe restarts the full
        // interval instead of adding a second timer.
        handler.removeCallbacks(nextPage);
        if (autoChange) {
            handler.postDelayed(nextPage, interval);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < dotViews.size(); i++) {
            dotViews.get(i).setSelected(i == position);
        }
        schedule();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
