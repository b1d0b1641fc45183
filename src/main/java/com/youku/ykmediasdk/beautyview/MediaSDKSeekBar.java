/*
 * Combines a MediaSDKMarkSeekBar and a text indicator, inflated from one layout, into a
 * LinearLayout. Each progress change writes the value into the indicator, moves it over the thumb
 * and forwards the value with the plugin and makeup flag last given to setPlugin.
 * setPresetPosition places a mark on the bar where a given value falls between a min and a max.
 */
package com.youku.ykmediasdk.beautyview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.youku.ykmediasdk.R;
import com.youku.ykmediasdk.plugin.YKMPlugin;

public class MediaSDKSeekBar extends LinearLayout {

    public interface OnProgresschangeListener {
        public void onProgressChange(int progress, YKMPlugin plugin, boolean ismakeup);
    }
    private MediaSDKMarkSeekBar mBar;
    private TextView mText;
    private OnProgresschangeListener mListener;
    private YKMPlugin mPlugin;
    private boolean mIsMakeup = false;
    private Context mContext;

    public MediaSDKSeekBar(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MediaSDKSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public MediaSDKSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflates into this view itself, so the bar and indicator found below are its children.
        // All three constructors run this.
        LayoutInflater.from(mContext).inflate(R.layout.mediasdk_seekbar, this);
        mBar = (MediaSDKMarkSeekBar)findViewById(R.id.seekbar);
        mText = (TextView)findViewById(R.id.seekbar_indicator);
        mBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so setProgress also reaches the listener whenever it
                // changes the value.
                mText.setText(Integer.toString(progress));
                // keep the value indicator centred above the thumb
                int displayWidth = mText.getWidth();
                Drawable thumbDrawable = seekBar.getThumb();
                Rect bounds = thumbDrawable.getBounds();
                // Centres the text on the thumb. With a 40 px thumb, 30 px text, thumb bounds left
                // 100 and the bar at x 20, x is (40 - 30) / 2 + 100 + 20 = 125 plus the dip2px 7
                // offset. The halving is integer division, so an odd difference rounds toward
                // zero.
                mText.setX((thumbDrawable.getIntrinsicWidth() - displayWidth) / 2 + bounds.left +
                        seekBar.getX() + MediaSDKDensityUtil.dip2px(mContext, 7));
                if (mListener != null) {
                    mListener.onProgressChange(progress, mPlugin, mIsMakeup);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Stored only to be passed back in each listener call. Null until set.
     */
    public void setPlugin(YKMPlugin plugin, boolean ismakeup) {
        mPlugin = plugin;
        mIsMakeup = ismakeup;
    }

    public void setProgress(int progress) {
        mBar.setProgress(progress);
    }

    public void setPresetPosition(float selection, float min, float max) {

        int barWidth = mBar.getProgressDrawable().getBounds().width();
        // Maps selection linearly onto the bar width. A 400 px bar with min 0, max 100 and
        // selection 25 gives 100 px. max must differ from min, or the float division yields NaN or
        // infinity.
        float selectionPos = barWidth * (selection - min) / (max - min);

        // Adds the bar's left padding so the mark lines up with where the progress drawable
        // begins: 100 px plus padding 16 puts the mark at 116.
        float markPos = mBar.getPaddingLeft() + selectionPos;
        mBar.setMarkXCoordinate(markPos);
    }

    public void setProgressChangeListener(OnProgresschangeListener listener) {
        mListener = listener;
    }
}
