/*
 * Image carousel built on a vertical LinearLayout: a padded ViewPager whose height comes from
 * screen width and an aspect ratio, a centred row of dot views stacked below it, and optional
 * arrow images after the dots that step through pages with wrap-around. Styled attributes supply
 * the arrow and load-failure drawables and the ratio. setImageUriList rebuilds the dots, installs
 * a new adapter that loads each URI into a Fresco SimpleDraweeView, and registers a fresh
 * AutoChangeController as the pager's only page change listener. setAutoChangePage has effect only
 * after setImageUriList.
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
public class ViewPagerWithOutsideDot extends LinearLayout {
    ViewPager viewPager;
    public ArrayList<DotView> dotViews;
    LinearLayout dotContainer;
    ImageView leftArrow, rightArrow;
    private Drawable leftArrowDrawable, rightArrowDrawable, loadFailDrawable;

    private List<String> imageUris;
    private Context context;

    private AutoChangeController autoChanger;
    /**
     * Given to the controller by setAutoChangePage after raising values under 100 to 100; nothing
     * else changes it, so it stays 5000.
     */
    private int autoChangeInterval = 5000;

    /**
     * Screen width divided by this sets the pager height and the requested image height;
     * vpAspectRatio supplies it, default 1.
     */
    private float aspectRatio = 1f;
    /**
     * Set from the URI list size in setImageUriList and returned as the adapter count.
     */
    private int pageCount;

    OutsidePageClickListener onPageClickListener;

    public ViewPagerWithOutsideDot(Context context) {
        super(context);
        this.context = context;
        initAttributes(null);
    }

    public ViewPagerWithOutsideDot(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public ViewPagerWithOutsideDot(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initAttributes(attrs);
    }

    @TargetApi(21)
    public ViewPagerWithOutsideDot(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initAttributes(attrs);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Called by every constructor after the context field is set. The vertical orientation comes
     * first so the children stack in order: pager, then dot row, then any arrows beneath the dots.
     */
    private void initAttributes(AttributeSet attrs) {
        setOrientation(VERTICAL);
        // A drawable absent from the attributes leaves its field null, and the matching arrow is
        // not added.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerWithOutsideDot);
            leftArrowDrawable = typedArray.getDrawable(R.styleable.ViewPagerWithOutsideDot_vpLeftArrow);
            rightArrowDrawable = typedArray.getDrawable(R.styleable.ViewPagerWithOutsideDot_vpRightArrow);
            loadFailDrawable = typedArray.getDrawable(R.styleable.ViewPagerWithOutsideDot_vpLoadFailImage);
            aspectRatio = typedArray.getFloat(R.styleable.ViewPagerWithOutsideDot_vpAspectRatio, 1f);
            typedArray.recycle();
        }

        viewPager = new ViewPager(context);
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.unit25);
        // Padding on left, top and right but not bottom lies inside the pager's height, so the
        // page area is that height minus the top padding and narrower than the screen.
        viewPager.setPadding(padding, padding, padding, 0);
        // Params are set before the ratio call so it takes the branch that only changes the
        // height, keeping the MATCH_PARENT width.
        viewPager.setLayoutParams(pagerParams);
        setViewPagerLayoutRatio(aspectRatio);
        addView(viewPager);

        dotContainer = new LinearLayout(context);
        int pad = context.getResources().getDimensionPixelSize(R.dimen.unit6);
        LayoutParams dotLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The dot row wraps its content and is centred in the vertical layout, so the dots sit in
        // the middle under the pager.
        dotLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        dotContainer.setPadding(pad, pad, pad, pad);
        dotContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(dotContainer, dotLayoutParams);

        // Arrows go after the dot row in the vertical stack; in a vertical LinearLayout only the
        // horizontal part of their gravity applies, placing them at the start and end edges.
        addLeftArrow();
        addRightArrow();
    }

    /**
     * Height is screen width over the ratio, cast to int: 720 wide at ratio 0.75 gives 960.
     * Existing params keep their width and take only the new height; the aspectRatio field is not
     * updated, so pages still use the field.
     */
    public void setViewPagerLayoutRatio(float aspectRatio) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (size.x / aspectRatio));
        } else {
            layoutParams.height = (int) (size.x / aspectRatio);
        }
        viewPager.setLayoutParams(layoutParams);
        viewPager.requestLayout();
    }

    public void setAutoChangePage(boolean isAutoChangePage) {
        // 100 or less becomes 100; with a null controller, before setImageUriList, the call does
        // nothing.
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
            // Spacing sits only between dots, as a left margin on every dot after the first; 4
            // dots give 3 gaps.
            if (i != 0)
                dotLayoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.unit5);
            dotContainer.addView(dotViews.get(i), dotLayoutParams);
        }

        viewPager.setAdapter(new OutsideDotPagerAdapter());
        // Removes all page change listeners, including the previous controller and any a caller
        // added through getViewPager, before the new controller becomes the only one.
        viewPager.clearOnPageChangeListeners();

        autoChanger = new AutoChangeController(this);
        viewPager.addOnPageChangeListener(autoChanger);
    }

    public List<String> getImageUris() {
        return imageUris;
    }

    public void setOnPageClickListener(OutsidePageClickListener onPageClickListener) {
        this.onPageClickListener = onPageClickListener;
    }

    public interface OutsidePageClickListener {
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
            LayoutParams leftParams = new LayoutParams(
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
            LayoutParams rightParams = new LayoutParams(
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
     * Shared by both arrows, which it tells apart by the tag each got when added; field
     * initializers run right after the superclass constructor, so it is ready before
     * initAttributes adds the arrows.
     */
    private View.OnClickListener arrowClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            // No adapter or fewer than two pages means no move.
            if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() < 2) {
                return;
            }
            if (v.getTag().equals("iv_left")) {
                // Steps wrap around: with 3 pages, left on page 0 goes to 2 and right on page 2
                // goes to 0.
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
     * Creates one SimpleDraweeView per page and uses it as the page key, hence the equality check
     * in isViewFromObject and the plain removal in destroyItem.
     */
    final class OutsideDotPagerAdapter extends PagerAdapter {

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
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT
                    )
            );
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPageClickListener != null) {
                        OutsidePageClickListener listener = onPageClickListener;
                    }
                }
            });
            // The failure image is taken from loadFailDrawable when each page is built, so
            // setLoadFailImage affects only pages created afterwards.
            com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(ViewPagerWithOutsideDot.this.getResources());
            builder.setFailureImage(loadFailDrawable);
            builder.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY);

            imageView.setHierarchy(builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build());
            imageView.setAspectRatio(aspectRatio);

            container.addView(imageView, 0);
            Point screenSize = CommonUtils.getScreenSize(imageView.getContext());
            // The request size is screen width by width over ratio: 1080 at ratio 1 asks for 1080
            // by 1080.
            CommonUtils.setResizedImage(imageView, imageUris.get(position), screenSize.x, screenSize.x / aspectRatio);
            return imageView;
        }
    }
}
