/*
 * Spaces and colours the gaps between cart rows based on CartAdapter row types. getItemOffsets
 * decides how much room each row leaves below it, and onDraw paints a divider-coloured band under
 * every child. Because item decorations draw beneath the item views, the band shows only in the
 * gap that the offsets open. The parent's adapter must be a CartAdapter for the type checks to
 * work.
 */
package com.brivetec.ec.cart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivetec.store.R;

public final class CartItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private int dividerColor;

    public CartItemDecoration(Context context, int dividerColor) {
        // The same height is used for the painted band and for the standard gap.
        this.dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.unit9);
        this.dividerColor = dividerColor;
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int padding = parent.getResources().getDimensionPixelSize(R.dimen.unit10);
        Drawable divider = new PaintDrawable(dividerColor);
        int bottom;
        View view;

        for (int i = 0, m = parent.getChildCount(); i < m; i++) {
            view = parent.getChildAt(i);
            int left = parent.getPaddingLeft();
            int right = parent.getRight() - parent.getPaddingRight();
            // The band always spans dividerHeight below the child; where the next row's offset is
            // smaller, the next row covers the rest.
            bottom = view.getBottom() + dividerHeight;
            divider.setBounds(left, view.getBottom(), right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        CartAdapter adapter = (CartAdapter) parent.getAdapter();

        // Only the first row gets a top gap, so the list starts with one divider above it.
        outRect.top = position == 0 ? dividerHeight : 0;
        outRect.left = 0;
        outRect.right = 0;

        if (adapter != null) {
            switch (adapter.getItemViewType(position)) {
                case CartAdapter.CartRow.TYPE_WITH_PICKER:
                case CartAdapter.CartRow.TYPE_ADD_PURCHASE:
                    outRect.bottom = dividerHeight;
                    break;
                case CartAdapter.CartRow.TYPE_WITHOUT_PICKER:
                    // For set sub-products and group items, there is no gap after the last row or
                    // before a set picker, a 1-pixel hairline between two WITHOUT_PICKER rows, and
                    // a full divider otherwise. For rows label, sub, sub, picker, the first sub
                    // gets 1 and the second gets 0.
                    if (adapter.getItemCount() - 1 != position && adapter.getItemViewType(position + 1) != CartAdapter.CartRow.TYPE_SET_PICKER) {
                        if (adapter.getItemViewType(position + 1) == CartAdapter.CartRow.TYPE_WITHOUT_PICKER) {
                            outRect.bottom = 1;
                        } else
                            outRect.bottom = dividerHeight;
                    } else
                        outRect.bottom = 0;
                    break;
                case CartAdapter.CartRow.TYPE_LABEL: {
                    // Labels sit flush against the rows they head.
                    outRect.bottom = 0;
                    break;
                }
                case CartAdapter.CartRow.TYPE_SET_PICKER: {
                    outRect.bottom = dividerHeight;
                    break;
                }
            }
        } else {
            outRect.bottom = 0;
        }
    }
}
