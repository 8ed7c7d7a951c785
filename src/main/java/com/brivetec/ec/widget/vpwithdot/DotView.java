package com.brivetec.ec.widget.vpwithdot;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.brivetec.store.R;

/**
 * One page indicator dot: a filled circle, in the main colour when its page is shown and grey
 * otherwise. The selection is the view's selected state.
 */
public class DotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotView(Context context, boolean selected) {
        super(context);
        setSelected(selected);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The colour is chosen at draw time from the selected state, so the dot follows the
        // selection on its next draw.
        paint.setColor(ContextCompat.getColor(getContext(), isSelected() ? R.color.briveTecMainRed : R.color.briveTecGrayDivider));
        // The radius is half the smaller side, so the circle fits: a 20 by 12 view gets radius 6
        // centred at (10, 6).
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
