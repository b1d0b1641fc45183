/*
 * Builds the broadcaster's bottom bar from a layout: an input area, close, share and more buttons,
 * and a round avatar of the signed-in user taken from the user center service. Each of the four
 * controls sends its click to this view's onClick, which passes it on to the one
 * OnActorBottomListener set on it. Until a listener is set, clicks do nothing.
 */
package com.youku.youkulive.room.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.youku.live.ailpbaselib.image.AILPImageLoader;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.YKLiveService;

public class ActorBottomView extends RelativeLayout implements View.OnClickListener {

    private View         mInputArea;
    private View         mCloseBtn;
    private View         mShareBtn;
    private View         mMoreBtn;
    private ImageView mIconIv;

    public ActorBottomView(Context context) {
        super(context);
        initView(context);
    }

    public ActorBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ActorBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor, so the child views exist before any public method runs. The
     * avatar URL is read only once, here.
     */
    private void initView(Context context) {
        inflate(context, R.layout.yklive_view_actor_bottom, this);
        mIconIv = (ImageView) findViewById(R.id.iconTv);
        mInputArea = findViewById(R.id.inputArea);
        mCloseBtn = findViewById(R.id.closeBtn);
        mShareBtn = findViewById(R.id.shareBtn);
        mMoreBtn = findViewById(R.id.moreBtn);
        mInputArea.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mShareBtn.setOnClickListener(this);
        mMoreBtn.setOnClickListener(this);

        final String icon = YKLiveService.getService(UserCenterService.class).getYkIcon();
        AILPImageLoader.getInstance().showCircle(context, icon, mIconIv,
                R.drawable.yklive_usericon_def);
    }

    /**
     * Only changes whether the input area accepts clicks; the area stays visible either way.
     */
    public void showInputArea(boolean show) {
        if (mInputArea != null) {
            mInputArea.setClickable(show);
        }
    }

    private OnActorBottomListener onActorBottomListener;

    @Override
    public void onClick(View v) {
        // Clicks that arrive before a listener is set are dropped, not queued.
        if (onActorBottomListener == null) {
            return;
        }
        // Clicks are matched by view id, so each control needs its own id in the layout for the
        // right callback to fire.
        if (mInputArea.getId() == v.getId()) {
            onActorBottomListener.onInputAreaClick();
        }
        if (mCloseBtn.getId() == v.getId()) {
            onActorBottomListener.onCloseClick();
        }
        if (mShareBtn.getId() == v.getId()) {
            onActorBottomListener.onShareClick();
        }
        if (mMoreBtn.getId() == v.getId()) {
            onActorBottomListener.onMoreClick();
        }
    }

    public OnActorBottomListener getOnActorBottomListener() {
        return onActorBottomListener;
    }

    public void setOnActorBottomListener(OnActorBottomListener onActorBottomListener) {
        this.onActorBottomListener = onActorBottomListener;
    }

    /**
     * Callbacks for the four controls, one for each view.
     */
    public interface OnActorBottomListener {
        void onInputAreaClick();

        void onCloseClick();

        void onShareClick();

        void onMoreClick();
    }
}
