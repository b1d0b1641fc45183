/*
 * A list footer row that shows a progress image and a status text while more items load, hides
 * itself when a load completes, and shows a separator line with a "no more" hint once the list is
 * exhausted. initView builds the children (a view switcher, a text and an inflated line view) and
 * the rotation animation. setProgressStyle must run after initView, because it puts the image into
 * the switcher, and before setState, which casts and uses that image. setState sets the visibility
 * of every part, and its last step shows or hides the text according to isShowInfo.
 */
package com.youku.us.baseuikit.widget.recycleview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.us.baseuikit.R;
import com.youku.widget.LoadingMoreFooter;
import com.youku.widget.SimpleViewSwitcher;
import com.youku.widget.YoukuLoading;

public class LoadingMoreFooterForYouku extends LoadingMoreFooter {
    /**
     * Length of one full turn of the rotation animation, in milliseconds.
     */
    private static final int ROTATE_ANIM_DURATION = 400;
    /**
     * State codes accepted by setState; any other value only reapplies the text visibility.
     */
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_LOADING = 0;
    public static final int STATE_NOMORE = 2;
    /**
     * 如果true显示提示内容 false不显示
     */
    private boolean isShowInfo = false;
    /**
     * 恢复提示，不消失
     */
    private boolean noMoreHintStay = false;
    private View mProgress;
    private RotateAnimation mRotateCircleAnim;
    private TextView mText;
    /**
     * 没有更多，分割线
     */
    private View mTextView;
    /**
     * Holds the progress image from setProgressStyle; its visibility is switched together with
     * mProgress.
     */
    private SimpleViewSwitcher progressCon;
    /**
     * Kept from the constructor and passed to YoukuLoading.show and dismiss instead of
     * getContext().
     */
    protected Context context;

    /**
     * Unlike the two-argument constructor, this one does not call initView itself.
     */
    public LoadingMoreFooterForYouku(Context context) {
        super(context);
        this.context = context;
    }

    public LoadingMoreFooterForYouku(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    @Override // com.youku.widget.LoadingMoreFooter
    public void initView() {
        setGravity(Gravity.CENTER);
        // Top and bottom padding come from the same 12dp resource, so the row is vertically
        // symmetric.
        setPadding(0, getResources().getDimensionPixelOffset(R.dimen.baseuikit_dimen_12dp), 0, getResources().getDimensionPixelOffset(R.dimen.baseuikit_dimen_12dp));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        progressCon = new SimpleViewSwitcher(getContext());
        LinearLayout.LayoutParams imLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        imLp.setMargins(0, 0, (int) getResources().getDimension(R.dimen.baseuikit_text_and_icon_margin), 0);
        progressCon.setLayoutParams(imLp);
        addView(progressCon);
        mText = new TextView(getContext());
        mText.setText("");
        // Pixels, because the dimension resource is already converted to pixels.
        mText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.baseuikit_card_item_text_size));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mText.setLayoutParams(lp);
        addView(mText);
        // Inflating with this as parent but not attaching gives it a parent to resolve against; it
        // is then added explicitly after the text, so the line sits at the end of the row.
        mTextView = LayoutInflater.from(getContext()).inflate(R.layout.baseuikit_hor_line, this, false);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTextView.setLayoutParams(layoutParams);
        addView(mTextView);
        // A pivot at half the view's own size rotates it around its centre. Each turn takes 400 ms
        // and repeats without end.
        mRotateCircleAnim = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateCircleAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateCircleAnim.setRepeatCount(Animation.INFINITE);
        mRotateCircleAnim.setRepeatMode(-1);
        LinearInterpolator lir = new LinearInterpolator();
        mRotateCircleAnim.setInterpolator(lir);
    }

    @Override // com.youku.widget.LoadingMoreFooter
    public void setProgressStyle() {
        mProgress = new ImageView(getContext());
        // Width comes from the 30dp resource and height from the refreshing-height resource.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.baseuikit_dimen_30dp), getResources().getDimensionPixelOffset(R.dimen.baseuikit_refreshing_height));
        mProgress.setLayoutParams(params);
        progressCon.setView(mProgress);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    @Override // com.youku.widget.LoadingMoreFooter
    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                ((ImageView) mProgress).setImageResource(R.drawable.header_refresh_loading);
                mProgress.startAnimation(mRotateCircleAnim);
                mProgress.clearAnimation();
                YoukuLoading.show(this.context, (ImageView) mProgress);
                mProgress.setVisibility(View.VISIBLE);
                progressCon.setVisibility(View.VISIBLE);
                mText.setText(R.string.base_uikit_listview_loading);

                mText.setTextColor(Color.parseColor("#666666"));
                mTextView.setVisibility(View.GONE);
                setVisibility(View.VISIBLE);
                break;
            case STATE_COMPLETE:
                // Dismisses only when both the footer and the image are visible, as they are after
                // the loading state has run.
                if (mProgress != null && getVisibility() == View.VISIBLE && mProgress.getVisibility() == View.VISIBLE) {
                    YoukuLoading.dismiss(this.context, (ImageView) mProgress);
                }
                ((ImageView) mProgress).setImageResource(R.drawable.header_refresh_loading);
                mText.setText(R.string.base_uikit_listview_loading);
                mText.setTextColor(Color.parseColor("#666666"));
                // Hides the text here, but the step after the switch shows it again when
                // isShowInfo is true.
                mText.setVisibility(View.GONE);
                mProgress.setVisibility(View.GONE);
                setVisibility(View.GONE);
                break;

            // Both branches below do the same work; noMoreHintStay only changes whether the hint
            // text is set before or after the image is cleared.
            case STATE_NOMORE:
                // The separator line is shown only in this state; loading hides it, and complete
                // hides the whole footer.
                mTextView.setVisibility(View.VISIBLE);
                if (!noMoreHintStay) {
                    if (mProgress != null) {
                        YoukuLoading.dismiss(this.context, (ImageView) mProgress);
                        ((ImageView) mProgress).setImageResource(R.drawable.baseuikit_empty);
                        mProgress.setVisibility(View.GONE);
                        progressCon.setVisibility(View.GONE);
                    }
                    mText.setTextColor(Color.parseColor("#d4d4d4"));
                    mText.setText("没有更多啦");
                    setVisibility(View.VISIBLE);
                    break;
                } else {
                    mText.setText("没有更多啦");
                    if (mProgress != null) {
                        YoukuLoading.dismiss(this.context, (ImageView) mProgress);
                        ((ImageView) mProgress).setImageResource(R.drawable.baseuikit_empty);
                        mProgress.setVisibility(View.GONE);
                        progressCon.setVisibility(View.GONE);
                    }
                    mText.setTextColor(Color.parseColor("#d4d4d4"));
                    setVisibility(View.VISIBLE);
                    break;
                }
        }
        // Runs after every state, including unknown codes. For example, with isShowInfo false, the
        // "no more" text set above stays hidden and only the line is visible.
        mText.setVisibility(isShowInfo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setNoMoreHintStay(boolean noMoreHintStay) {
        // Read only by the no-more branch of setState.
        this.noMoreHintStay = noMoreHintStay;
    }

    @Override
    public boolean isNoMoreHintStay() {
        return noMoreHintStay;
    }

    /**
     * 设置提示内容 如：正在加载...
     */
    public void setLoadingStr(String info) {
        // The null check covers calls made before initView has created the text. The text is
        // overwritten by the next setState call.
        if (mText != null) {
            mText.setText(info);
        }
    }

    /**
     * 没有更多提示语
     */
    public void setLoadingNone(String info) {
        // Same effect as setLoadingStr. The next no-more state replaces this text with its fixed
        // hint.
        if (mText != null) {
            mText.setText(info);
        }
    }

    /**
     * 设置显示或者隐藏提示内容
     *
     * @param isShowInfo 如果true显示提示内容 false不显示
     */
    public void setIsShowTextinfo(boolean isShowInfo) {
        // Takes effect only when setState next runs, since only its final step reads this flag.
        this.isShowInfo = isShowInfo;
    }
}
