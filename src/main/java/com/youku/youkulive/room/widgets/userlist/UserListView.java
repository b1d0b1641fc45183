/*
 * Shows a live room's online-user strip: a horizontal RecyclerView of round avatars fed by a
 * fastjson JSONArray, next to a count label. Callers set room ids with setRoomInfo, push the list
 * with makeUserList, and push the count with updateUserCount, which also shows or hides the avatar
 * strip by orientation. Tapping the count label, or any avatar that has a URL, opens the same
 * user-list page by posting an in-app protocol event on EventBus. The room ids and orientation go
 * into that page's URL.
 */
package com.youku.youkulive.room.widgets.userlist;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.garbeto.baselib.event.AppEvents;
import com.youku.live.interactive.utils.DensityUtil;
import com.youku.youkulive.config.Pages;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.UserCenterService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.utils.UiUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class UserListView extends RelativeLayout implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private TextView mUserCountText;
    private Context mContext;
    /**
     * The adapter reads this array directly at bind time. makeUserList stores the caller's array
     * itself, so later edits to it appear only after another notifyDataSetChanged.
     */
    private JSONArray mUserList;

    private UserListAdapter adapter;

    /**
     * Avatar taps land here. The page opened does not depend on the tapped entry, so every avatar
     * opens the same list as the count label.
     */
    private IClickCallback mClickLister = new IClickCallback() {
        @Override
        public void onItemClick(JSONObject data) {
            openUserBanList();
        }
    };

    /**
     * Boxed and null until setRoomInfo runs. openUserBanList concatenates them into the page URL,
     * so opening the list before setRoomInfo puts "null" in the id and sid parameters.
     */
    private Long mRoomId;
    private Long mScreenId;

    public void setRoomInfo(Long roomId, Long screenId) {
        this.mRoomId = roomId;
        this.mScreenId = screenId;
    }

    /**
     * Every constructor stores the context before initView, because initView inflates and sizes
     * views with mContext.
     */
    public UserListView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public UserListView(Context context, AttributeSet tmpAttris) {
        super(context, tmpAttris);
        mContext = context;
        initView();
    }

    public UserListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public UserListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflates with this view as parent, so the layout's children become children of this
        // RelativeLayout.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.user_list_item_layout, this);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.user_list_rv);
        mUserCountText = (TextView) rootView.findViewById(R.id.user_count_online);
        mUserCountText.setOnClickListener(this);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
// 设置布局管理器
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // The cast requires the RecyclerView's parent in the layout to be a FrameLayout; any other
        // parent type makes it throw ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // Starts the strip 181 dp (126 + 55) from the right screen edge. Example: on a 1080 px
        // screen at density 3.0, 1080 - 378 - 165 gives a 537 px left margin.
        layoutParams.leftMargin = UiUtils.getScreenWidth(mContext) - DensityUtil.dip2px(getContext
                (), 126.0F) - DensityUtil.dip2px(getContext(), 55.0F);
        mRecyclerView.setLayoutParams(layoutParams);
        adapter = new UserListAdapter();
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * The try covers only the assignment and notify; any exception is printed, not thrown.
     */
    public void makeUserList(JSONArray array) {
        try {
            mUserList = array;
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateUserCount(String userCount) {
        // Landscape shows the count with a label prefix and hides the avatar strip; portrait shows
        // the bare count plus the strip. The label becomes visible in both cases.
        boolean isFulllscreen = LiveOrientationManager.getInstance().isLandscapeMode();
        mUserCountText.setVisibility(VISIBLE);
        if (isFulllscreen) {
            mUserCountText.setText("在线用户" + userCount);
            mRecyclerView.setVisibility(GONE);
        } else {
            mUserCountText.setText(userCount);
            mRecyclerView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.user_count_online) {
            openUserBanList();
        }
    }

    private void openUserBanList() {
        // Reports the tap to the tracking service first, with the user id and a player tag:
        // fplayer in landscape, aplayer in portrait.
        YKLiveService.getService(UTService.class).bo_onlineuser(mRoomId, mScreenId, "live", LiveOrientationManager.getInstance().isLandscapeMode() ? "fplayer" : "aplayer", YKLiveService.getService(UserCenterService.class)
                .getYkUid());
        String state = LiveOrientationManager.getInstance().isLandscapeMode() ? "landscapeLeft" : "portrait";
        // Example: roomId 12 and screenId 34 in portrait give the ban-list base URL followed by
        // "?id=12&youlaibo=1&sid=34&orientation=portrait".
        String userbanUrl = Pages.getUserBanList() + "?id=" + mRoomId + "&youlaibo=1&sid=" + mScreenId + "&orientation=" + state;
        new Uri.Builder().scheme("yklive").authority("weex").appendQueryParameter("_bar", "false").appendQueryParameter("_url", userbanUrl).build();
        Map<String, String> params = new HashMap<>();
        params.put("url", userbanUrl);
        params.put("isHideTitle", "true");
        params.put("isTransparentBackground", "true");
        params.put("transitionType", "alpha");
        params.put("type", "2");
        if (LiveOrientationManager.getInstance().isLandscapeMode()) {
            params.put("fullscreen", "1");
        } else {
            params.put("fullscreen", "0");
        }
        EventBus.getDefault().post(new AppEvents.AppInnerProtocolEvent(getContext(), "lf://weex", params));
    }

    private class UserViewHolder extends RecyclerView.ViewHolder {

        private TUrlImageView mImage;

        public UserViewHolder(View itemView) {
            super(itemView);
            // The holder's whole item view is the image, so this cast holds only for views built
            // by onCreateViewHolder.
            mImage = (TUrlImageView) itemView;
        }
    }

    private class UserListAdapter extends RecyclerView.Adapter<UserViewHolder> {

        @Override
        @NonNull
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each cell is a 36 dp square image view built in code, with 3 dp padding on every
            // side, which leaves 30 dp for the avatar.
            TUrlImageView imgView = new TUrlImageView(getContext());
            int widthAndHeight = DensityUtil.dip2px(getContext(), 36.0F);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(widthAndHeight, widthAndHeight);
            imgView.setLayoutParams(params);
            int padding = DensityUtil.dip2px(getContext(), 3.0F);
            imgView.setPadding(padding, padding, padding, padding);
            return new UserViewHolder(imgView);
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            // Only entries with a non-empty avtarURL get an image and click listener; other
            // entries show an empty cell with no click listener.
            if ((holder.mImage != null) && (mUserList != null)) {
                // Clears the image and listener first because cells are recycled. Without this, a
                // cell whose entry has no avatar would keep the previous user's picture and tap
                // handler.
                holder.mImage.setImageUrl(null);
                holder.mImage.setOnClickListener(null);
                try {
                    final JSONObject item = mUserList.getJSONObject(position);
                    if ((item != null) && item.containsKey("avtarURL")) {
                        String avtarURL = item.getString("avtarURL");
                        if (!TextUtils.isEmpty(avtarURL)) {
                            holder.mImage.setImageUrl(avtarURL,
                                    new PhenixOptions().bitmapProcessors(new CropCircleBitmapProcessor()));
                            holder.mImage.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mClickLister.onItemClick(item);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so the view can lay out before makeUserList is ever
            // called.
            return (mUserList != null) ? mUserList.size() : 0;
        }
    }

    private interface IClickCallback {
        void onItemClick(JSONObject data);
    }

}
