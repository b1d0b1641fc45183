/*
 * Draws one centered text row whose color, text size and fixed height come from resources. In
 * onDraw it adds 1-pixel divider lines: always one at the bottom, and one at the top when
 * setDrawTopLine(true) was called.
 */
package com.youku.usercenter.passport.popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.youku.usercenter.passport.R;

public class PopupListItemView extends TextView {

    private boolean drawTopLine;
    private Paint paint;

    public PopupListItemView(Context context) {
        super(context);
        drawTopLine = false;

        // One shared paint, with the divider color and a stroke width of 1, draws both lines.
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.passport_popup_divider_color));
        paint.setStrokeWidth(1);

        setGravity(Gravity.CENTER);
        setTextColor(context.getResources().getColor(R.color.passport_popup_button_color));
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
            getResources().getDimensionPixelSize(R.dimen.passport_popup_text_size));
        setHeight(getResources().getDimensionPixelSize(R.dimen.passport_popup_listitem_height));
    }

    public void setDrawTopLine(boolean aDrawTopLine) {
        drawTopLine = aDrawTopLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The flag is read at draw time, so a reused row shows or hides its top line by the value
        // set last.
        if(drawTopLine) {
            canvas.drawLine(0, 0, getMeasuredWidth(), 0, paint);
        }

        // Drawn at height minus 1 so the line stays inside the view. For example, a height of 48
        // draws at y = 47.
        canvas.drawLine(0, getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, paint);
    }
}
