/*
 * Spaces out items in a GridLayoutManager list whose adapter is a ProductListAdapter.
 * getItemOffsets gives span-2 items no side insets and alternates span-1 items between a left and
 * a right column by counting the unbroken run of span-1 items before them. onDraw paints a 3-pixel
 * line ending spacing pixels below each attached child, across the row for span-2 items and under
 * the child for the others.
 */
package com.brivetec.ec.recycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivetec.store.R;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Pixel size of R.dimen.unit10, used for side insets and bottom gaps.
     */
    private int spacing;

    /**
     * Transparent, so the lines drawn in onDraw show no color.
     */
    private int backgroundColorRes;

    public GridSpacingDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.unit10);

        backgroundColorRes = android.R.color.transparent;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int sizeUnit10 = parent.getResources().getDimensionPixelSize(R.dimen.unit10);

        final Drawable background = new PaintDrawable(parent.getResources().getColor(backgroundColorRes));
        final int itemCount = parent.getChildCount();
        for (int i = 0; i < itemCount; i++) {
            final GridLayoutManager layoutManager = (GridLayoutManager)parent.getLayoutManager();

            int spanCount;
            // Reads the child's adapter position. A child without one (being removed) ends
            // drawing for the whole pass.
            try {
                // Holds this child's span size, not the grid's span count.
                spanCount = layoutManager.getSpanSizeLookup().getSpanSize(parent.getChildAdapterPosition(parent.getChildAt(i)));
            } catch (IndexOutOfBoundsException e) {
                return;
            }
            final View child = parent.getChildAt(i);
            if (spanCount == 2) {
                // The full-row line is inset by unit10 from each padded side of the parent.
                final int left = parent.getPaddingLeft() + sizeUnit10;
                final int right = parent.getRight() - parent.getPaddingRight() - sizeUnit10;

                final int bottom = child.getBottom() + spacing;

                background.setBounds(left, bottom - 3, right, bottom);
                background.draw(c);
            } else {
                final int bottom = child.getBottom() + spacing;

                background.setBounds(child.getLeft(), bottom - 3, child.getRight(), bottom);
                background.draw(c);
            }
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        GridLayoutManager lm = (GridLayoutManager)parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);

        // Span-2 items take no side inset; only the bottom gap depends on the adapter.
        if (lm.getSpanSizeLookup().getSpanSize(position) == 2) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = ((ProductListAdapter)parent.getAdapter()).hasBottomSpacing(position) ? spacing : 0;
        } else  {
            // Starts a new column pair: the first item, or one right after an item whose span is
            // not 1, sits in the left column with full spacing outside and a quarter inside.
            if (position == 0 || lm.getSpanSizeLookup().getSpanSize(position-1) != 1) {
                outRect.left = spacing;
                outRect.right = spacing / 4;
            }
            else {
                int tempPosition = position - 1;
                int counter = 0;

                // Counts span-1 items back to an item of another span or the list start; e.g.
                // spacing 20 with positions 1 to 3 of span 1 after a span-2 item: position 2
                // counts 1 (odd) and gets left 5, right 20; position 3 counts 2 and gets left 20,
                // right 5.
                while (tempPosition >= 0 && lm.getSpanSizeLookup().getSpanSize(tempPosition) == 1) {

                    tempPosition--;
                    counter++;
                }
                if (counter%2 == 0) {
                    outRect.left = spacing;
                    outRect.right = spacing / 4;
                }
                else {

                    outRect.left = spacing / 4;
                    outRect.right = spacing;
                }
            }

            // Grid cells get half the bottom gap that span-2 items get.
            outRect.bottom = ((ProductListAdapter)parent.getAdapter()).hasBottomSpacing(position) ? spacing / 2 : 0;
        }
    }
}
