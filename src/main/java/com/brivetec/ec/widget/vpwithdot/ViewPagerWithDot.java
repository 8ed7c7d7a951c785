/*
 * Image carousel built on a FrameLayout: a ViewPager whose height comes from screen width and an
 * aspect ratio, a row of dot views pinned to the bottom, and optional left and right arrow images
 * that step through pages with wrap-around. Styled attributes supply the arrow and load-failure
 * drawables and the ratio. setImageUriList then rebuilds the dots, installs a new adapter that
 * loads each URI into a Fresco SimpleDraweeView, and registers a fresh AutoChangeController as the
 * pager's only page change listener. setAutoChangePage has effect only after setImageUriList has
 * created that controller.
 */
package com.brivetec.ec.widget.vpwithdot;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivetec.store.R;
import com.brivetec.ec.helper.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 1. 可自動輪播,輪播間格預設5秒
 * 2. 可自行替換左右箭頭背景
 * 3. 可自行設定項面長寬比,預設為1:1
 */
public class ViewPagerWithDot extends FrameLayout {
    ViewPager viewPager;
    public ArrayList<DotView> dotViews;
    LinearLayout dotContainer;
    ImageView leftArrow, rightArrow;
    private Drawable leftArrowDrawable, rightArrowDrawable, loadFailDrawable;

    private List<String> imageUris;
    private Context context;

    private AutoChangeController autoChanger;
    /**
     * Passed to the controller by setAutoChangePage, which raises values under 100 to 100; nothing
     * else changes it, so it stays 5000.
     */
    private int autoChangeInterval = 5000;

    /**
     * Screen width divided by this gives the pager height and the requested image height; read
     * from vpAspectRatio, default 1.
     */
    private float aspectRatio = 1f;
    /**
     * Copied from the URI list size in setImageUriList and returned as the adapter count.
     */
    private int pageCount;

    /**
     * Called from each page's click handler with that page's position; it may stay null, in which
     * case clicks do nothing.
     */
    DotPageClickListener onPageClickListener;

    public ViewPagerWithDot(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }

    public ViewPagerWithDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public ViewPagerWithDot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(attrs);
    }

    @TargetApi(21)
    public ViewPagerWithDot(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initAttributes(attrs);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Called by every constructor once the context field is set. Children are added pager first,
     * then dots, then arrows, and a FrameLayout draws later children on top, so the dots and
     * arrows overlay the images.
     */
    private void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            // A missing drawable leaves that field null and skips the arrow.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerWithDot);
            leftArrowDrawable = typedArray.getDrawable(R.styleable.ViewPagerWithDot_vpLeftArrow);
            rightArrowDrawable = typedArray.getDrawable(R.styleable.ViewPagerWithDot_vpRightArrow);
            loadFailDrawable = typedArray.getDrawable(R.styleable.ViewPagerWithDot_vpLoadFailImage);
            aspectRatio = typedArray.getFloat(R.styleable.ViewPagerWithDot_vpAspectRatio, 1f);
            typedArray.recycle();
        }

        viewPager = new ViewPager(context);
        // Must follow the attribute read so the pager height uses the styled ratio rather than the
        // default.
        setViewPagerLayoutRatio(aspectRatio);
        addView(viewPager);

        dotContainer = new LinearLayout(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.unit6);
        LayoutParams dotLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dotLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        // The dot bar spans the full width at the bottom, and END gravity pushes the dots to its
        // right end rather than centring them.
        dotContainer.setGravity(Gravity.END);
        dotContainer.setPadding(padding, padding, padding, padding);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(dotContainer, dotLayoutParams);


        // Arrows left out here can be added later through setIvLeftImage or setIvRightImage.
        addLeftArrow();
        addRightArrow();
    }

    /**
     * Sets the pager to full width and a height of screen width over the ratio, cast to int: a
     * 1080-pixel-wide screen and ratio 1.5 give 1080 / 1.5 = 720. The aspectRatio field is not
     * updated, so pages built later still use the field for their own ratio and image size.
     */
    public void setViewPagerLayoutRatio(float aspectRatio) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (size.x / aspectRatio));

        viewPager.setLayoutParams(layoutParams);
        viewPager.requestLayout();
    }

    public void setAutoChangePage(boolean isAutoChangePage) {
        // 100 or less becomes 100; 5000 stays 5000.
        autoChangeInterval = (autoChangeInterval > 100) ? autoChangeInterval : 100;
        if (autoChanger != null)
            autoChanger.setAutoChange(isAutoChangePage, autoChangeInterval);
    }

    /**
     * The list is stored, not copied, and indexed when pages are built, while the page count is
     * fixed here; the list must be non-null, and shrinking it later makes those lookups go out of
     * range.
     */
    public void setImageUriList(List<String> imageUriList) {
        this.imageUris = imageUriList;
        pageCount = imageUriList.size();
        //add dots
        dotContainer.removeAllViews();
        // One dot per page, the first built with true and the rest with false.
        dotViews = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            DotView dotView = new DotView(context, i == 0);
            dotViews.add(dotView);
        }
        for (int i = 0; i < dotViews.size(); i++) {
            int size = context.getResources().getDimensionPixelSize(R.dimen.unit4);
            LinearLayout.LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(
                    size, size);
            // Spacing goes only between dots, as a left margin on every dot after the first; 3
            // dots give 2 gaps.
            if (i != 0)
                dotLayoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.unit5);
            dotContainer.addView(dotViews.get(i), dotLayoutParams);
        }

        viewPager.setAdapter(new DotPagerAdapter());
        // Clears every page change listener on the pager, including any a caller added through
        // getViewPager, so such listeners must be added again after each call.
        viewPager.clearOnPageChangeListeners();

        // A new controller is made for every list; the earlier ones were cleared from the pager
        // just above.
        autoChanger = new AutoChangeController(this);
        viewPager.addOnPageChangeListener(autoChanger);
    }

    public List<String> getImageUris() {
        return imageUris;
    }

    public void setOnPageClickListener(DotPageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    public interface DotPageClickListener {
        void onPageClick(int pagePosition);
    }

    public void setLoadFailImage(Drawable drawable) {
        loadFailDrawable = drawable;
    }

    public void setIvLeftImage(int resource) {
        leftArrowDrawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), resource);
        // An arrow already there takes the new image; otherwise one is added.
        if (leftArrow != null) {
            leftArrow.setImageDrawable(leftArrowDrawable);
        } else {
            addLeftArrow();
        }
    }

    private void addLeftArrow() {
        if (leftArrowDrawable != null) {
            leftArrow = new ImageView(context);
            FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(
                    context.getResources().getDimensionPixelSize(R.dimen.unit10),
                    context.getResources().getDimensionPixelSize(R.dimen.unit20));
            leftParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            leftParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.unit10);
            leftArrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
            leftArrow.setImageDrawable(leftArrowDrawable);
            leftArrow.setTag("iv_left");
            leftArrow.setOnClickListener(arrowClickListener);
            addView(leftArrow, leftParams);
        }
    }

    public void setIvRightImage(int resource) {
        rightArrowDrawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), resource);
        // An arrow already there takes the new image; otherwise one is added.
        if (rightArrow != null) {
            rightArrow.setImageDrawable(rightArrowDrawable);
        } else {
            addRightArrow();
        }
    }

    private void addRightArrow() {
        if (rightArrowDrawable != null) {
            rightArrow = new ImageView(context);
            FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(
                    context.getResources().getDimensionPixelSize(R.dimen.unit10),
                    context.getResources().getDimensionPixelSize(R.dimen.unit20));
            rightParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            rightParams.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.unit10);
            rightArrow.setScaleType(ImageView.ScaleType.FIT_CENTER);
            rightArrow.setImageDrawable(rightArrowDrawable);
            rightArrow.setTag("iv_right");
            rightArrow.setOnClickListener(arrowClickListener);
            addView(rightArrow, rightParams);
        }
    }

    /**
     * Shared by both arrows, which it tells apart by the tag each got when added. Field
     * initializers run right after the superclass constructor, so this is set before
     * initAttributes adds the arrows.
     */
    private View.OnClickListener arrowClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // With no adapter or fewer than two pages there is nowhere to move, so the click is
            // ignored.
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() < 2) {
                return;
            }
            if (v.getTag().equals("iv_left")) {
                // Steps wrap around: with 5 pages, left on page 0 goes to page 4 and right on page
                // 4 goes to page 0.
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                } else {
                    viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                }
            } else {
                if (viewPager.getCurrentItem() < viewPager.getAdapter().getCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        }
    };

    public void setLoadFailImage(int resId) {
        this.loadFailDrawable = android.support.v4.content.ContextCompat.getDrawable(getContext(), resId);
    }

    /**
     * Builds one SimpleDraweeView per page and returns that view as the page key, which is why
     * isViewFromObject compares the view with the object and destroyItem removes it from the
     * container.
     */
    final class DotPagerAdapter extends PagerAdapter {

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public final int getCount() {
            return pageCount;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            return (view.equals(object));
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            imageView.setLayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
            );
            // The click handler captures this page's position, so it reports the index the page
            // was built for.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageClickListener != null)
                        onPageClickListener.onPageClick(position);
                }
            });
            // The hierarchy is built per page from the current loadFailDrawable, so
            // setLoadFailImage only affects pages created after it runs.
            com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(ViewPagerWithDot.this.getResources());
            builder.setFailureImage(loadFailDrawable);
            builder.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);

            imageView.setHierarchy(builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build());
            imageView.setAspectRatio(aspectRatio);

            container.addView(imageView, 0);
            // A screen 1080 pixels wide and ratio 2 request a 1080 by 540 image.
            Point screenSize = CommonUtils.getScreenSize(imageView.getContext());
            // The image is resized to screen width by width divided by aspect ratio, as in
            // setViewPagerLayoutRatio.
            CommonUtils.setResizedImage(imageView, imageUris.get(position), screenSize.x, screenSize.x / aspectRatio);
            return imageView;
        }
    }
}
