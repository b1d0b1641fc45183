/*
 * Draws a rounded badge, either a dot or a short text, over a target view. bindTarget takes the
 * target out of its parent and puts in its place a FrameLayout that keeps the target's index and
 * layout params. The frame holds the target with this view stacked above it, and both fill the
 * frame. Each setter stores a value and invalidates. onDraw gets the text from shownText, sizes
 * the pill from the text paint, and places it by gravity and offset inside this view's bounds.
 * removeTarget and resumeTarget only toggle this view's visibility.
 */
package com.youku.laifeng.baseutil.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Draws the badge over its target: the target is put in a frame of the same size and place, and
 * the badge lies on top of it. An empty text draws a dot; a null text (hide) draws nothing. Out of
 * exact mode, numbers above 99 read "99+".
 */
public class QBadgeView extends View implements Badge {
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private String mText;
    private boolean mExact;
    private boolean mShowShadow = true;
    /**
     * The default corner is top-end, and onDraw resolves it against the layout direction.
     */
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;
    private View mTarget;

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(px(11, TypedValue.COMPLEX_UNIT_SP));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float px(float value, int unit) {
        return TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
    }

    @Override
    public Badge bindTarget(View target) {
        // Binding the same target again returns at once, so the frame is never nested twice.
        if (mTarget == target) {
            return this;
        }
        ViewParent parent = target.getParent();
        // A target without a ViewGroup parent is only recorded: no frame is built, and the badge
        // draws wherever this view already sits.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // The index and params are read before removal so the frame can take the target's
            // exact slot and size.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            // This view is detached from any earlier frame first, because a view that still has a
            // parent cannot be added to another.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the target, so it is drawn above it.
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(frame, index, params);
        }
        mTarget = target;
        return this;
    }

    public View getTargetView() {
        return mTarget;
    }

    public String getBadgeText() {
        return mText;
    }

    @Override
    public Badge setBadgeText(String text) {
        mText = text;
        invalidate();
        return this;
    }

    @Override
    public Badge setExactMode(boolean exact) {
        mExact = exact;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        // Sets a 1dp shadow radius with no offset, or radius 0, which clears the shadow layer.
        mBackgroundPaint.setShadowLayer(showShadow ? px(1, TypedValue.COMPLEX_UNIT_DIP) : 0, 0, 0, 0x55000000);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        // With isSpValue false, the size is taken as raw pixels.
        mTextPaint.setTextSize(isSpValue ? px(size, TypedValue.COMPLEX_UNIT_SP) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? px(offsetX, TypedValue.COMPLEX_UNIT_DIP) : offsetX;
        mOffsetY = isDpValue ? px(offsetY, TypedValue.COMPLEX_UNIT_DIP) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public void hide(boolean animate) {
        // Hiding sets the text to null, which onDraw treats as drawing nothing, whatever the
        // animate flag says.
        setBadgeText(null);
    }

    @Override
    public void removeTarget(View target) {
        // Only this badge view is hidden; the target stays in the frame.
        setVisibility(GONE);
    }

    @Override
    public void resumeTarget(View target) {
        setVisibility(VISIBLE);
    }

    /** The text as drawn: out of exact mode a number above 99 reads "99+". */
    String shownText() {
        if (mText == null || mExact) {
            return mText;
        }
        // Example: "150" gives "99+" and "99" stays as it is. Non-numeric text such as "new", and
        // numbers beyond the int range, fail to parse and are shown unchanged.
        try {
            return Integer.parseInt(mText) > 99 ? "99+" : mText;
        } catch (NumberFormatException e) {
            return mText;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = shownText();
        if (text == null) {
            return;
        }
        // Empty text gives an 8dp circle, since width equals height. Text gives a pill 4dp taller
        // than the text size, with 4dp of padding on each side, and never narrower than it is
        // tall.
        float height = TextUtils.isEmpty(text) ? px(8, TypedValue.COMPLEX_UNIT_DIP)
                : mTextPaint.getTextSize() + px(4, TypedValue.COMPLEX_UNIT_DIP);
        float width = TextUtils.isEmpty(text) ? height
                : Math.max(height, mTextPaint.measureText(text) + px(8, TypedValue.COMPLEX_UNIT_DIP));
        // Horizontal gravity is made absolute so START and END follow the layout direction;
        // vertical gravity needs no such mapping.
        int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        // Offsets push the badge inward from the chosen edge, while under centre gravity they
        // shift it right or down. Example: a view 100 wide, a badge 20 wide, END gravity and
        // offset 5 give left = 75.
        float left = horizontal == Gravity.LEFT ? mOffsetX
                : horizontal == Gravity.RIGHT ? getWidth() - width - mOffsetX : (getWidth() - width) / 2 + mOffsetX;
        float top = vertical == Gravity.TOP ? mOffsetY
                : vertical == Gravity.BOTTOM ? getHeight() - height - mOffsetY : (getHeight() - height) / 2 + mOffsetY;
        mRect.set(left, top, left + width, top + height);
        // A corner radius of half the height makes the ends fully round.
        canvas.drawRoundRect(mRect, height / 2, height / 2, mBackgroundPaint);
        if (!TextUtils.isEmpty(text)) {
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            // The baseline is placed so the glyphs' ascent-to-descent band is centred on the rect.
            // With ascent -10 and descent 3, the baseline sits 3.5 below the centre.
            canvas.drawText(text, mRect.centerX(), mRect.centerY() - (metrics.ascent + metrics.descent) / 2, mTextPaint);
        }
    }
}
