/*
 * Draws a progress indicator over an ImageView's picture, either as an arc on a circle or as a
 * line running along the view's border. The constructor reads the style from XML attributes once:
 * stroke or fill, colours, stroke width and shape. initPaint turns these into one paint for the
 * full background track and one for the progress. notifyDataChanged and reset store current and
 * max and post a redraw. onDraw then turns current/max into an arc angle or a distance along the
 * border.
 */
package com.youku.laifeng.baseutil.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.youku.laifeng.baselib.R;

public class ProgressImageView extends ImageView {

    private Paint paint;
    /**
     * Paints the full track behind the progress in defaultColor, which is transparent unless the
     * attribute sets it.
     */
    private Paint defaultPaint;

    /**
     * Set only from the shape attribute (0 circle, 1 rectangle). onDraw draws no progress while it
     * is null.
     */
    private Shape shape;
    private boolean stroke;
    private int strokeWidth;
    private int strokeColor;

    private boolean solid;
    private int solidColor;

    private int defaultColor;

    /**
     * Denominator of the progress fraction; while it is 0, as it is before any update, drawCircle
     * draws nothing.
     */
    private long max;
    private long current;

    public ProgressImageView(Context context) {
        this(context, null);
    }

    public ProgressImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProgressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LF_ProgressImageView);
            // Without attributes, stroke is on, solid is off and the colours are taken from these
            // defaults.
            stroke = a.getBoolean(R.styleable.LF_ProgressImageView_stroke, true);

            solid = a.getBoolean(R.styleable.LF_ProgressImageView_solid, false);
            strokeColor = a.getColor(R.styleable.LF_ProgressImageView_stroke_c, Color.parseColor("#FFFFD855"));

            // The width attribute is an integer in dp, 4 by default, and is converted to pixels
            // here.
            strokeWidth = dip2px(a.getInteger(R.styleable.LF_ProgressImageView_stroke_w, 4));
            solidColor = a.getColor(R.styleable.LF_ProgressImageView_solid_color, 0xFFFFFFFF);

            defaultColor = a.getColor(R.styleable.LF_ProgressImageView_default_color, Color.parseColor("#00000000"));

            TypedValue v = new TypedValue();
            a.getValue(R.styleable.LF_ProgressImageView_shape, v);
            // v.data carries the shape attribute's integer value; any value other than 0 or 1
            // leaves shape null, and then onDraw draws no progress.
            switch (v.data) {
                case 0:
                    shape = Shape.CIRCLE;
                    break;
                case 1:
                    shape = Shape.RECTANGLE;
                    break;
                default:
                    break;
            }
            a.recycle();
        }

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        defaultPaint = new Paint();

        if (stroke) {
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);

            defaultPaint.setStyle(Paint.Style.STROKE);
            defaultPaint.setColor(defaultColor);
            defaultPaint.setStrokeWidth(strokeWidth);
        }

        // Runs after the stroke block, so when both flags are set, fill style and solidColor win
        // while the stroke width stays set.
        if (solid) {
            paint.setColor(solidColor);
            paint.setStyle(Paint.Style.FILL);

            defaultPaint.setColor(defaultColor);
            defaultPaint.setStyle(Paint.Style.FILL);
        }

        paint.setAntiAlias(true);
        defaultPaint.setAntiAlias(true);
    }

    /**
     * Values are not checked; postInvalidate makes this callable from threads other than the UI
     * thread.
     */
    public void notifyDataChanged(long current,long max){
        this.current = current;
        this.max = max;

        postInvalidate();
    }

    /**
     * Both branches zero the progress; a max of 0 is raised to 1 so the circle shows an empty
     * track instead of nothing.
     */
    public void reset(){
        if(max != 0){
            this.current = 0;
        }else{
            this.current = 0;
            this.max = 1;
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();
        if (shape == null) {
            return;
        }
        switch (shape) {
            case CIRCLE:
                // The smaller side is the diameter, with the circle drawn in the top-left square;
                // for example, 100x60 gives a 60px circle centred at (30,30).
                int r = Math.min(width,height);
                drawCircle(canvas,r,r);
                break;
            case RECTANGLE:

                // Solid fill works only with the circle shape, and this check runs at draw time.
                if(solid){
                    throw new IllegalArgumentException("rectangle not support solid.");
                }

                drawRectangle(canvas,width,height);
                break;
        }
    }

    private void drawRectangle(Canvas canvas, int width, int height){
        // getHitRect gives the view's bounds in its parent's coordinates, and that whole frame is
        // drawn as the track.
        Rect rect = new Rect();
        getHitRect(rect);
        RectF frame = new RectF(rect);
        canvas.drawRect(frame, defaultPaint);

        Path path = new Path();
        float startX = getLeft()+width/2f;
        float startY = getTop();
        path.moveTo(startX,startY);

        float percent = current*1f/max;

        // Progress walked clockwise along the border, starting at the top center
        float position = 2*percent*(width+height);
        float x = 0,y = 0;
        // The five branches are the top-right half, right edge, bottom edge, left edge and
        // top-left half; for example, width 100, height 50 and percent 0.5 give position 150,
        // which lands in the bottom-edge branch at left+50, the bottom centre.
        if(position <= width/2f){

            x = startX+position;
            y = getTop();
        }else if(position <= width/2f+height){

            // Each branch first adds the corners already passed, so the path turns them before
            // reaching the end point.
            path.lineTo(width*1f,getTop()*1f);

            x = width*1f;
            y = position-width/2f+getTop();
            path.lineTo(x,y);

        }else if(position <= width/2f*3+height){

            path.lineTo(width*1f,getTop()*1f);
            path.lineTo(width*1f,getTop()*1f+height);

            x = getLeft()+width/2f*3+height-position;
            y = (getTop()+height)*1f;
        }else if(position <= width/2f*3+height*2){

            path.lineTo(width*1f,getTop()*1f);
            path.lineTo(width*1f,getTop()*1f+height);
            path.lineTo(getLeft()*1f,getTop()*1f+height);

            x = getLeft()*1f;
            y = getTop()+width/2f*3+height*2-position;
        }else if(position <= (width+height)*2){

            path.lineTo(width*1f,getTop()*1f);
            path.lineTo(width*1f,getTop()*1f+height);
            path.lineTo(getLeft()*1f,getTop()*1f+height);
            path.lineTo(getLeft()*1f,getTop()*1f);

            x = getLeft()+position-(width/2f*3+height*2);
            y =  getTop()*1f;
        }
        // If current exceeds max, position is beyond the perimeter, no branch matches, and the
        // line ends at (0,0).
        path.lineTo(x,y);
        canvas.drawPath(path, paint);
    }

    private void drawCircle(Canvas canvas, int width, int height){
        if(max != 0) {
            // Insetting by half the stroke width keeps the stroked circle and arc inside the
            // view's bounds.
            int offset = strokeWidth / 2;

            float cx = width / 2f;
            float cy = height / 2f;
            float radius = width / 2f - (stroke ? offset : 0);

            canvas.drawCircle(cx, cy, radius, defaultPaint);

            RectF rect = new RectF(0 + offset, 0 + offset, width - offset, height - offset);
            float percent = current*1f / max;

            // For example, current 25 of max 100 gives a 90-degree sweep, starting at -90 (twelve
            // o'clock) and running clockwise.
            float angle = 360*percent;
            canvas.drawArc(rect, -90,angle, false, paint);
        }
    }

    /**
     * The 0.5 rounds to the nearest pixel before the int cast.
     */
    private int dip2px(int dip) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    private enum Shape{
        RECTANGLE, CIRCLE
    }
}
