/*
 * Builds one follow or unfollow request from fields set beforehand, then sends it with
 * changeFollowingStatus. The setters only store values, so they must be called before
 * changeFollowingStatus; the id type defaults to -1 and the status to following. In the network
 * callback the response becomes an RxFollowResult. A post to the main thread then shows a failure
 * toast if tips are on and calls the callback.
 */
package com.youku.phone.interactions.rxfollow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.youku.mtop.MTopManager;
import com.youku.phone.interactions.IFollow;
import com.youku.phone.interactions.IFollowCallBack;
import com.youku.phone.interactions.rxfollow.data.RxFollowResult;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Changes a follow status through the MTOP API API_NAME ({uniqueId, uniqueIdType, follow}); the
 * answer comes on the main thread.
 */
public class RxFollow implements IFollow {
    public static final String API_NAME = "mtop.youku.interaction.follow.change";
    public static final String API_VERSION = "1.0";

    private final Context mContext;
    private String mUniqueId;
    private int mType = -1;
    private boolean mFollowing = true;
    private boolean mShowTips = true;

    private RxFollow(Context context) {
        // Keeps the application context, so the toast shown later does not hold on to a calling
        // activity.
        mContext = context.getApplicationContext();
    }

    public static IFollow create(Context context) {
        return new RxFollow(context);
    }

    @Override
    public void bindSubscribeDataUniqueId(String uniqueId) {
        mUniqueId = uniqueId;
    }

    @Override
    public void setUniqueIDType(int type) {
        mType = type;
    }

    @Override
    public void setFollowingStatus(boolean following) {
        mFollowing = following;
    }

    @Override
    public void setShowTips(boolean showTips) {
        mShowTips = showTips;
    }

    /**
     * Ignored: the sync flag is neither stored nor used.
     */
    @Override
    public void syncStatus(boolean sync) {
    }

    @Override
    public void changeFollowingStatus(final IFollowCallBack callBack) {
        JSONObject data = new JSONObject();
        data.put("uniqueId", mUniqueId);
        data.put("uniqueIdType", mType);
        // The status is captured when the request is sent, so a setFollowingStatus call before the
        // answer arrives does not change the Data reported back.
        final boolean following = mFollowing;
        data.put("follow", following);
        MtopRequest request = new MtopRequest(API_NAME);
        request.setVersion(API_VERSION);
        // Marks the request as needing the user's session.
        request.setNeedSession(true);
        request.setData(data.toJSONString());
        MTopManager.getMtopInstance().build(request, MTopManager.getTtid()).addListener(new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent event, Object context) {
                MtopResponse response = event.getMtopResponse();
                // A missing response counts as a failure with a null message; Data is attached
                // only on success.
                final boolean ok = response != null && response.isApiSuccess();
                final RxFollowResult result = new RxFollowResult(ok, response == null ? null : response.getRetMsg(),
                        ok ? new RxFollowResult.Data(following) : null);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // mShowTips is read when the posted runnable runs, not when the request
                        // was sent.
                        if (mShowTips && !ok) {
                            Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
                        }
                        if (callBack == null) {
                            return;
                        }
                        if (ok) {
                            callBack.onSuccess(result);
                        } else {
                            callBack.onFailed(result);
                        }
                    }
                });
            }
        }).asyncRequest();
    }
}
