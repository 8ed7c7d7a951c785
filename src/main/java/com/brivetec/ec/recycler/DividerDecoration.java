/*
 * Reserves a fixed gap between RecyclerView items in getItemOffsets and, when a divider color was
 * given, paints that gap with a ColorDrawable in onDraw. The gap size is read once from a
 * dimension resource. Orientation decides whether gaps sit to the right of items (horizontal) or
 * below them (vertical). Both callbacks read includeEdge, so setting it before layout adds a
 * leading gap before the first item and keeps a trailing one after the last.
 */
package com.brivetec.ec.recycler;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivetec.store.R;

/**
 * RecyclerView item decoration - draws a divider after each item and reserves its space,
 * with includeEdge also before the first item
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

	/**
	 * Null when built without a color; onDraw then returns at once, while getItemOffsets still
	 * reserves the space.
	 */
	public Drawable divider;
	public boolean includeEdge;
	private final int size;
	private final int orientation;
	private final int insetOffset;

	/**
	 * A color resource of 0 means no drawable; the size is converted to pixels here once.
	 */
	private DividerDecoration(Resources resources, @ColorRes int backgroundColorRes, @DimenRes int sizeResId,
	                          int orientation) {
		includeEdge = false;
		insetOffset = 0;
		this.divider = backgroundColorRes == 0 ? null : new ColorDrawable(resources.getColor(backgroundColorRes));
		this.size = resources.getDimensionPixelSize(sizeResId);
		this.orientation = orientation;
	}

	public DividerDecoration(Resources resources, @DimenRes int sizeResId, int orientation) {
		this(resources, 0, sizeResId, orientation);
	}

	/**
	 * Vertical list with a divider one unit (R.dimen.unit1) thick in the given color.
	 */
	public DividerDecoration(Resources resources, @ColorRes int color) {
		this(resources, color, R.dimen.unit1, RecyclerView.VERTICAL);
	}

	@Override
	public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

		if (divider == null) {
			return;
		}

		if (this.orientation == RecyclerView.HORIZONTAL) {
			int top = parent.getPaddingTop();
			int bottom = parent.getHeight() - parent.getPaddingBottom();

			final int childCount = parent.getChildCount();
			// Without includeEdge the loop stops one short, so no divider is painted after the
			// last attached child.
			for (int i = 0; i < (includeEdge ? childCount : childCount - 1); i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

				// The leading strip ends at the first child's outer left edge and starts size
				// pixels before it, e.g. child left 100, margin 0, size 4 gives bounds 96 to 100.
				if (includeEdge && i == 0) {
					final int left = child.getLeft() - params.leftMargin;
					final int right = left - size;
					divider.setBounds(right, top + insetOffset, left, bottom - insetOffset);
					divider.draw(c);
				}

				// The trailing strip starts past the child's right margin and spans size pixels,
				// matching the right offset from getItemOffsets.
				final int left = child.getRight() + params.rightMargin;
				final int right = left + size;
				divider.setBounds(left, top + insetOffset, right, bottom - insetOffset);
				divider.draw(c);
			}
		} else { //VERTICAL
			int left = parent.getPaddingLeft();
			int right = parent.getWidth() - parent.getPaddingRight();

			final int childCount = parent.getChildCount();
			for (int i = 0; i < (includeEdge ? childCount : childCount - 1); i++) {
				final View child = parent.getChildAt(i);
				final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

				if (includeEdge && i == 0) {
					final int top = child.getTop() - params.topMargin;
					final int bottom = top - size;
					divider.setBounds(left + insetOffset, bottom, right - insetOffset, top);
					divider.draw(c);
				}

				final int top = child.getBottom() + params.bottomMargin;
				final int bottom = top + size;
				divider.setBounds(left + insetOffset, top, right - insetOffset, bottom);
				divider.draw(c);
			}
		}
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (orientation == RecyclerView.HORIZONTAL) {
			// Adapter position 0 gets a leading gap only with includeEdge; a single-item list also
			// takes this branch, so its trailing gap is size even without includeEdge.
			if (parent.getChildAdapterPosition(view) == 0) {
				outRect.set(includeEdge ? size : 0, 0, size, 0);
			} else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
				outRect.set(0, 0, includeEdge ? size : 0, 0);
			} else {
				outRect.set(0, 0, size, 0);
			}
		} else {
			if (parent.getChildAdapterPosition(view) == 0) {
				outRect.set(0, includeEdge ? size : 0, 0, size);
			} else if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
				outRect.set(0, 0, 0, includeEdge ? size : 0);
			} else {
				outRect.set(0, 0, 0, size);
			}
		}
	}
}
