/*
 * Shows a room's popularity counter and room number, and reports taps on the rank-list area to an
 * onRankListClickListener. setRoomId fetches the room's popularity through a network request and
 * passes it to setCoinText. setCoinText formats large counts with Chinese unit suffixes and only
 * ever moves the shown value upward. updateRoomId sets the room-number label on its own.
 */
package com.youku.youkulive.room.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.youkulive.api.mtop.youku.gift.config.Get;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.service.net.GeneralCallback;

import java.util.Locale;

public class ActorHotView extends RelativeLayout {
    private TextView mRoomId;
    private TextView mCoinText;
    private onRankListClickListener mListener;
    /**
     * Highest count shown so far. It starts at 0, so a count of 0 or less never replaces the text
     * from the layout.
     */
    long mLastCoinCount = 0;

    public interface onRankListClickListener {
        void onRankListClick();
    }

    public ActorHotView(Context context) {
        super(context);
        initView(context);
    }

    public ActorHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ActorHotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.yklive_view_actor_hot, this);
        mCoinText = (TextView) findViewById(R.id.coin_text);
        mRoomId = (TextView) findViewById(R.id.yk_roomid_txt);

        findViewById(R.id.yk_ranklist_layout).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onRankListClick();
                }
            }
        });
    }

    public void setOnClickRankListListener(onRankListClickListener listener) {
        mListener = listener;
    }

    /**
     * Leaves the room-number label alone. It only requests the room's data and updates the coin
     * text when a non-null result with data arrives; failures are ignored.
     */
    public void setRoomId(String roomId) {

        Get.request(roomId, new GeneralCallback<Get.Result>() {
            @Override
            public void onFailure(String msg, String code) {

            }

            @Override
            public void onSuccess(Get.Result result) {
                if (result != null && result.data != null) {
                    setCoinText(result.data.popularity);
                }
            }
        });
    }

    public void setCoinText(long totalCoin) {
        // Counts that are smaller than or equal to the last one are ignored, so a late response
        // can never roll the number back.
        if (mLastCoinCount < totalCoin) {
            mLastCoinCount = totalCoin;
            double coinTmp = 0;
            String add = "";
            String result = null;
            // Picks the largest unit the count reaches and divides by it. For example, 123456
            // reaches 100000, which gives 1.23456 with the hundred-thousand suffix; below 10000
            // the plain integer is shown.
            if (totalCoin >= 100000000) {
                coinTmp = totalCoin / 100000000D;
                add = "亿";
            } else if (totalCoin >= 10000000) {
                coinTmp = totalCoin / 10000000D;
                add = "千万";
            } else if (totalCoin >= 1000000) {
                coinTmp = totalCoin / 1000000D;
                add = "百万";
            } else if (totalCoin >= 100000) {
                coinTmp = totalCoin / 100000D;
                add = "十万";
            } else if (totalCoin >= 10000) {
                coinTmp = totalCoin / 10000D;
                add = "万";
            } else {
                result = String.valueOf(totalCoin);
            }

            if (result == null) {
                // Shows one decimal, then a space before the unit, so 123456 becomes "1.2 十万".
                // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale is.
                String pattern = "%1.1f %s";
                result = String.format(Locale.ENGLISH, pattern, coinTmp, add);
            }

            mCoinText.setText(String.valueOf(result));
        }
    }

    public void updateRoomId(String roomId) {
        // A null or empty id hides the label instead of showing the prefix with nothing after it.
        if (!TextUtils.isEmpty(roomId)) {
                mRoomId.setText("房间号 " + roomId);
                mRoomId.setVisibility(VISIBLE);

        } else {
            mRoomId.setVisibility(View.GONE);
        }
    }
}
