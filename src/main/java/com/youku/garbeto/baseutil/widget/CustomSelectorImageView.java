/*
 * Shows an image with an optional vertical gradient band over the lower part of its content and a
 * tint or circle overlay while the view is pressed, without clipping. The constructor reads the
 * XML attributes. initShadowPaint sizes the gradient to the current height and is rerun by
 * onSizeChanged and setShadowFlag. onDraw draws the image, then the band, then the overlay. With
 * an exact width, onMeasure sets the height to width times mScaleRatio whenever that result is
 * positive.
 */
package com.youku.garbeto.baseutil.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.youku.garbeto.baselib.R;

/**
 * 自定义按压图片
 */
public class CustomSelectorImageView extends ImageView {

	private Paint mPaint;
	private Paint mShadowPaint;
	private int mPressedColor;
	/**
	 * "polygon" fills the view with the pressed colour, "circle" draws a round overlay, and any
	 * other value shows nothing.
	 */
	private String mSharp = "polygon";
	private float mScaleRatio = 1.f;
	private boolean mShadowFlag = false;
	/**
	 * -1 as an ARGB int is opaque white.
	 */
	private int mShadowStartColor = -1;
	private int mShadowEndColor = -1;
	/**
	 * Share of the content height given to the band, from 0 to 1.
	 */
	private float mShadowRatio;
	private Matrix mMatrix;

	public CustomSelectorImageView(Context context) {
		this(context, null);
	}

	public CustomSelectorImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 构造函数参数attrs 是在xml 方法中使用控件是 自定义属性
	 */
	public CustomSelectorImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LF_CustomSelectorImageView);
		mPressedColor = a.getColor(R.styleable.LF_CustomSelectorImageView_pressedColor,
				0x64BEBEBE);
		mSharp = a.getString(R.styleable.LF_CustomSelectorImageView_sharp);
		mScaleRatio = a.getFloat(R.styleable.LF_CustomSelectorImageView_scaleRatio, 1);
		mShadowFlag = a.getBoolean(R.styleable.LF_CustomSelectorImageView_shadowFlag, false);
		mShadowStartColor = a.getColor(R.styleable.LF_CustomSelectorImageView_shadowStartColor, -1);
		mShadowEndColor = a.getColor(R.styleable.LF_CustomSelectorImageView_shawdowEndColor, -1);
		mShadowRatio = a.getFloat(R.styleable.LF_CustomSelectorImageView_shawdowRatio, 0.5f);
		// The check runs after the attributes are read, so a bad XML value makes construction fail
		// with IllegalArgumentException.
		if(mShadowRatio > 1 || mShadowRatio < 0) {
			throw new IllegalArgumentException("CustomSelectorImageView' shadowRatio must be positive number or zero and must be not bigger than 1.");
		}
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
	 * Also runs from the constructor before the view has a height; onSizeChanged runs it again
	 * once the size is known.
	 */
	private void initShadowPaint() {
		mShadowPaint = new Paint();
		mShadowPaint.setAntiAlias(true);
		mShadowPaint.setStyle(Paint.Style.FILL);
		// The start colour sits at y 1 and the end colour at y 0; scaling y by gridentHeight puts
		// the end colour at the band's top and the start colour at its bottom.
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
	 * Band height in pixels, shared by initShadowPaint and onDraw.
	 */
	int gridentHeight = 0;
	@Override
	protected void onDraw(Canvas canvas) {
	    try {
            super.onDraw(canvas);
            canvas.drawColor(Color.TRANSPARENT);

            if(mShadowFlag && getHeight() > 0 && getWidth() > 0) {
                canvas.save();
                // With a height of 300, no padding and ratio 0.25, top is 225 and the band is 75
                // px tall, ending at 300.
                int top = Math
                        .round((float)(getHeight()-getPaddingBottom()-getPaddingTop()) * (1.f - mShadowRatio));
                int length = getWidth()-getPaddingLeft()-getPaddingRight();
                canvas.translate(0, top);
                canvas.drawRect(0, 0, length, gridentHeight, mShadowPaint);
                canvas.restore();
            }

            // Drawn after the band, so the overlay covers it.
            if (isPressed()) {
                if (mSharp.equals("polygon")) {
                    canvas.drawColor(mPressedColor);
                } else if (mSharp.equals("circle")) {
                    canvas.drawCircle((float) this.getWidth() / 2,
                            (float) this.getHeight() / 2,
                            (float) this.getWidth() / 2 + 1, mPaint);
                }
            }
        } catch(Exception e) {
	        // Drawing errors are printed and swallowed instead of being thrown out of onDraw.
	        e.printStackTrace();
        }
	}

	/**
	 * Creates the paint only when needed and releases it when the shadow is turned off.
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
		// Recomputes the band height for the new size whenever a shadow paint exists.
		if(mShadowPaint != null) {
			initShadowPaint();
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A fixed width of 200 with ratio 1.5 gives a height of 300, whatever the height spec
		// says; any other width mode uses ImageView's measuring.
		final int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);

		if (widthSpecMode == MeasureSpec.EXACTLY) {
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
	}

	@Override
	protected void dispatchSetPressed(boolean pressed) {
		// Invalidates so that the press overlay follows the pressed state.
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
}
