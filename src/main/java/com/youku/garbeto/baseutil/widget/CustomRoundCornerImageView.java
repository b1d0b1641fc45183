/*
 * Shows an image clipped to rounded corners, with an optional vertical gradient band over the
 * lower part and a tint or circle drawn while the view is pressed. The constructor reads the XML
 * attributes and builds the paints. initShadowPaint sizes the gradient from the current height and
 * is rerun by onSizeChanged and setShadowFlag. onDraw clips, lets ImageView draw, then adds the
 * band and the press overlay in that order. When the width is fixed, onMeasure can derive the
 * height from mScaleRatio.
 */
package com.youku.garbeto.baseutil.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.youku.garbeto.baselib.R;

/**
 * 自定义圆角图
 */
@SuppressLint("AppCompatCustomView")
public class CustomRoundCornerImageView extends ImageView {

	private Paint mPaint;
	/**
	 * Exists only while the shadow is on; onSizeChanged and setShadowFlag test it for null to
	 * decide whether to rebuild it.
	 */
	private Paint mShadowPaint;
	private int mPressedColor;
	/**
	 * "polygon" tints the whole view when pressed, "circle" draws a round overlay, and any other
	 * value draws nothing.
	 */
	private String mSharp = "polygon";
	private float mScaleRatio = 1.f;
	private boolean mShadowFlag = false;
    private boolean mSharpFlag = true;//true 时按 mScaleRatio 由宽度计算高度
	/**
	 * The default -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
	 */
	private int mShadowStartColor = -1;
	private int mShadowEndColor = -1;
	/**
	 * Fraction of the content height covered by the band; the constructor rejects values outside 0
	 * to 1.
	 */
	private float mShadowRatio;
	private Matrix mMatrix;
	/**
	 * Given in dip; the constructor replaces it with the attribute value, whose default is 10.
	 */
	private int mCornerRadius = 4;

	public CustomRoundCornerImageView(Context context) {
		this(context, null);
	}

	public CustomRoundCornerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 构造函数参数attrs 是在xml 方法中使用控件是 自定义属性
	 */
	public CustomRoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LF_CustomRoundCornerImageView);
		mPressedColor = a.getColor(R.styleable.LF_CustomRoundCornerImageView_pressedColor,
				0x64BEBEBE);
		mSharp = a.getString(R.styleable.LF_CustomRoundCornerImageView_sharp);
		mScaleRatio = a.getFloat(R.styleable.LF_CustomRoundCornerImageView_scaleRatio, 1);
		mShadowFlag = a.getBoolean(R.styleable.LF_CustomRoundCornerImageView_shadowFlag, false);

        mSharpFlag = a.getBoolean(R.styleable.LF_CustomRoundCornerImageView_sharpFlag, true);

        mShadowStartColor = a.getColor(R.styleable.LF_CustomRoundCornerImageView_shadowStartColor, -1);
		mShadowEndColor = a.getColor(R.styleable.LF_CustomRoundCornerImageView_shawdowEndColor, -1);
		mShadowRatio = a.getFloat(R.styleable.LF_CustomRoundCornerImageView_shawdowRatio, 0.5f);
		mCornerRadius = a.getInteger(R.styleable.LF_CustomRoundCornerImageView_cornerRadius, 10);
		if(mShadowRatio > 1 || mShadowRatio < 0) {
			throw new IllegalArgumentException("CustomSelectorImageView' shadowRatio must be positive number or zero and must be not bigger than 1.");
		}
		// A missing sharp attribute falls back to tinting the whole view.
		if (mSharp == null) {
			mSharp = "polygon";
		}
		mPaint = new Paint();
		mPaint.setColor(mPressedColor);
		mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mPaint.setAntiAlias(true);
		a.recycle();

		if(mShadowFlag) {
			initShadowPaint();
		}
	}

	/**
	 * The constructor also calls this before layout, when the height is still 0, so the band
	 * height is only correct after onSizeChanged runs it again.
	 */
	private void initShadowPaint() {
		mShadowPaint = new Paint();
		mShadowPaint.setAntiAlias(true);
		mShadowPaint.setStyle(Paint.Style.FILL);
		// The gradient runs from mShadowEndColor at y 0 to mShadowStartColor at y 1 and is clamped
		// outside that range; the matrix below stretches this unit span to the band height.
		LinearGradient shader = new LinearGradient(0, 1, 0, 0, mShadowStartColor, mShadowEndColor,
				Shader.TileMode.CLAMP);
		mMatrix = new Matrix();
		// Uses the view's content height (height minus vertical padding). Content height 400
		// and shadowRatio 0.5 give 200.
		gridentHeight = Math.round((float)(getHeight()-getPaddingBottom()-getPaddingTop()) * mShadowRatio);
		mMatrix.postScale(1, gridentHeight);
		shader.setLocalMatrix(mMatrix);
		mShadowPaint.setShader(shader);
	}

	/**
	 * Clips the canvas to a rectangle whose corners are quadratic curves with their control points
	 * at the true corners, inset by the radius in px. With 10 dip at density 2 (20 px) on a 100 x
	 * 60 view, the top edge runs from x 20 to 80. A view no larger than the radius in either
	 * direction is left unclipped.
	 */
	private void setRoundPath(Canvas canvas) {
		int w = this.getMeasuredWidth();
		int r=  this.getMeasuredHeight();
		int round = dip2px(mCornerRadius);
		// 宽高都大于圆角值时才裁剪圆角
        if (w > round && r > round) {
            Path clipPath = new Path();
            clipPath.moveTo(round, 0);
            clipPath.lineTo(w - round, 0);
            clipPath.quadTo(w, 0, w, round);
            clipPath.lineTo(w, r - round);
            clipPath.quadTo(w, r, w - round, r);
            clipPath.lineTo(round, r);
            clipPath.quadTo(0, r, 0, r - round);
            clipPath.lineTo(0, round);
            clipPath.quadTo(0, 0, round, 0);
            canvas.clipPath(clipPath);
        }
	}

	/**
	 * Band height in pixels; initShadowPaint sets it and onDraw uses it as the height of the drawn
	 * rectangle.
	 */
	int gridentHeight = 0;
	@Override
	protected void onDraw(Canvas canvas) {
	    try {
            // Clipping comes first, so the image, the band and the press overlay all get the
            // rounded corners.
            setRoundPath(canvas);
		    // FILTER_BITMAP_FLAG 使Bitmap也抗锯齿
	        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            super.onDraw(canvas);
            canvas.drawColor(Color.TRANSPARENT);

            if(mShadowFlag && getHeight() > 0 && getWidth() > 0) {
                canvas.save();
                // Shifts the band down so it fills the lower part: content height 400 with ratio
                // 0.5 gives a top of 200 and a 200 px band that ends at 400.
                int top = Math
                        .round((float)(getHeight()-getPaddingBottom()-getPaddingTop()) * (1.f - mShadowRatio));
                int length = getWidth()-getPaddingLeft()-getPaddingRight();
                canvas.translate(0, top);
                canvas.drawRect(0, 0, length, gridentHeight, mShadowPaint);
                canvas.restore();
            }

            // Drawn last, so the press overlay lies over the band.
            if (isPressed()) {
                if (mSharp.equals("polygon")) {
                    canvas.drawColor(mPressedColor);
                } else if (mSharp.equals("circle")) {
                    // Centred in the view, with a radius of half the width plus 1 px.
                    canvas.drawCircle((float) this.getWidth() / 2,
                            (float) this.getHeight() / 2,
                            (float) this.getWidth() / 2 + 1, mPaint);
                }
            }
        } catch(Exception e) {
	        // Any exception raised while drawing is printed and swallowed, so the frame may be
	        // left only partly drawn.
	        e.printStackTrace();
        }
	}

	/**
	 * Builds the paint on demand and drops it when the shadow is turned off, so turning it on
	 * again rebuilds it from the current size.
	 */
	public void setShadowFlag(boolean shadowFlag) {
		if(shadowFlag) {
			if(mShadowPaint == null) {
				initShadowPaint();
			}
		} else {
			if(mShadowPaint != null) {
				mShadowPaint.reset();
				mShadowPaint = null;
			}
		}
		mShadowFlag = shadowFlag;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The band height depends on the size, so the paint is rebuilt whenever the size changes.
		if(mShadowPaint != null) {
			initShadowPaint();
		}

	}

	/**
	 * 测量
	 * @param widthMeasureSpec
	 * @param heightMeasureSpec
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is derived only for a fixed width with mSharpFlag set: width 300 and ratio
		// 0.5625 give round(168.75) = 169, and the height spec is ignored. A zero width or height
		// falls back to ImageView's measuring.
		final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);

		if (widthSpecMode == MeasureSpec.EXACTLY) {
            if (mSharpFlag) { //按比例计算高度
                if (width > 0) {
                    int height = Math.round((float) width * mScaleRatio);
                    if (height > 0) {
                        setMeasuredDimension(width, height);
                    } else {
                        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    }
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            } else {

                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void dispatchSetPressed(boolean pressed) {
		// Redraws on every change of pressed state, so the overlay appears and disappears.
		super.dispatchSetPressed(pressed);
		invalidate();
	}

	private int getScreenWidth() {
		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager) (getContext()
				.getSystemService(Context.WINDOW_SERVICE));
		wm.getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels;  // 屏幕宽度（像素）
    }

	private final int dip2px(int dip) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dip at
		// density 1.75 is 17.5, plus 0.5 gives 18.
		return (int) (dip * density + 0.5f);
	}
}
