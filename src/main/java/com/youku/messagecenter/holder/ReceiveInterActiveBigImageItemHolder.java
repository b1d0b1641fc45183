/*
 * Renders a received message that shows a large image with an action button below it, and lets the
 * user reserve or follow the content the message points to. On each bind, initParams reads the
 * button's JSON into the five id fields. updateButtonText and setTrackerParams then read local
 * preferences keyed by those ids to choose between the normal and the selected button text. A
 * button tap dispatches on the button type to reserveContent or followContent. Each calls the
 * reservation or follow service and, on success, stores a flag in preferences and refreshes the
 * text on the UI thread.
 */
package com.youku.messagecenter.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.draralor.utils.Logger;
import com.youku.android.ykgodviewtracker.YKTrackerManager;
import com.youku.messagecenter.R;
import com.youku.messagecenter.chat.interfaces.IChatFragmentListener;
import com.youku.messagecenter.chat.vo.MsgItemBase;
import com.youku.messagecenter.chat.vo.items.ReceiveInterActiveBigImageItem;
import com.youku.messagecenter.config.YoukuProfile;
import com.youku.messagecenter.util.UIUtil;
import com.youku.middlewareservice.provider.youku.reservation.IReservationCallback;
import com.youku.middlewareservice.provider.youku.reservation.ReservationProviderProxy;
import com.youku.phone.interactions.IFollow;
import com.youku.phone.interactions.IFollowCallBack;
import com.youku.phone.interactions.rxfollow.RxFollow;
import com.youku.phone.interactions.rxfollow.data.RxFollowResult;
import com.youku.resource.widget.YKRatioImageView;
import com.youku.resource.widget.YKTextView;
import com.youku.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveInterActiveBigImageItemHolder extends BaseMessageItemHolder{

    private YKRatioImageView receiveImageView;
    private ReceiveInterActiveBigImageItem receiveImageItem;
    /**
     * Shared by every instance and computed once, by the first holder whose initViews sees a zero,
     * so all rows get the same image size.
     */
    static int mImageWidth = 0;
    static int mImageHeight = 0;
    private View.OnLongClickListener onLongClickListener;

    private YKTextView ykTextView;

    private View mImageLayout;

    /**
     * Prefixes for the preference keys that record, per content id or object id, that the user has
     * reserved or followed; the two type strings below are what the click handler and
     * updateButtonText compare the button type against.
     */
    private static final String RESERVE_PRE = "reserve_pre_";
    private static final String FOLLOW_PRE = "follow_pre_";
    private static final String TYPE_RESERVE = "JUMP_TO_RESERVE";
    private static final String TYPE_SUBSCRIBE = "JUMP_TO_SUBSCRIBE";

    /**
     * Filled from the button JSON on each bind; null when the key is absent or the JSON is missing
     * or fails to parse.
     */
    private String bizId;
    private String src;
    private String contentId;
    private String contentType;
    private String obj_id;

    /**
     * 接收图片item
     */
    public ReceiveInterActiveBigImageItemHolder(View rootView, Context context, List<MsgItemBase> dataList
            , IChatFragmentListener chatFragmentListener) {
        super(rootView, context, dataList, chatFragmentListener);
        initViews(rootView);
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        if (rootView != null) {

            // Example: with a 1080 px screen and 81 dp converting to 243 px, width is 837 and
            // height is (int)(837 * 0.5661017) = 473; once both are non-zero they are not
            // recomputed.
            if (mImageWidth == 0 || mImageHeight == 0) {
                Context context = rootView.getContext();
                mImageWidth = UIUtil.getScreenWidth(context) - UIUtil.dip2px(context, 81);
                mImageHeight = (int) (mImageWidth * 0.5661017f);
            }

            receiveImageView = (YKRatioImageView) rootView.findViewById(R.id.chat_image);
            receiveImageView.setCorner(false, true, false, false);
            mPortrait.setOnClickListener(this);

            mImageLayout = rootView.findViewById(R.id.chat_image_layout);

            ykTextView = (YKTextView) rootView.findViewById(R.id.chat_text_view);
        }
    }

    @Override
    public void bindViewHolder(MsgItemBase item, int position) {
        super.bindViewHolder(item, position);
        if (item instanceof ReceiveInterActiveBigImageItem) {
            receiveImageItem = (ReceiveInterActiveBigImageItem) item;
            if (receiveImageItem != null) {

                // initParams must run first: updateButtonText and setTrackerParams look up
                // preferences keyed by contentId and obj_id, which would otherwise still hold the
                // previous item's ids.
                initParams();

                updateButtonText();

                // Applies the shared size to the existing layout params; if the view has none, the
                // size from the layout file is kept.
                ViewGroup.LayoutParams params = receiveImageView.getLayoutParams();
                if (params != null) {
                    params.width = mImageWidth;
                    params.height = mImageHeight;
                }

                String src = receiveImageItem.getImgUrl();
                receiveImageView.setImageUrl(src);

                // A null or empty buddy icon falls back to the bundled default portrait.
                if (TextUtils.isEmpty(item.getBuddyIcon())) {
                    mPortrait.setImageResource(R.drawable.message_buddy_default_icon);
                } else {
                    mPortrait.setImageUrl(item.getBuddyIcon());
                }
                receiveImageView.setTag(item);

                // An empty listener makes the image area clickable, so a tap there is consumed and
                // does nothing.
                mImageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                ykTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The type is read at tap time from the currently bound item:
                        // JUMP_TO_RESERVE goes to reserveContent, JUMP_TO_SUBSCRIBE goes to
                        // followContent, and anything else, including null, only shows a toast.
                        String type = receiveImageItem.getButtonType();
                        if (TYPE_RESERVE.equals(type)) {
                            reserveContent();
                        } else if (TYPE_SUBSCRIBE.equals(type)) {
                            followContent();
                        } else {
                            ToastUtil.showToast(itemView.getContext(), "暂不支持其他类型");
                        }
                    }
                });

                setTrackerParams();
            }

        }
    }

    /**
     * 关注/取消关注对应的内容
     */
    private void followContent() {
        if (isFollowed()) {  //已关注, 不能重复关注
            ToastUtil.showToast(itemView.getContext(), "已经关注，不能重复关注!");
            return;
        }
        // A null or empty obj_id stops here, so no follow request is built without an id.
        if (TextUtils.isEmpty(obj_id)) {
            ToastUtil.showToast(itemView.getContext(), "关注内容不能为空!");
            return;
        }

        // The operator is configured for obj_id before changeFollowingStatus sends the request;
        // the outcome arrives in the callback below.
        IFollow followOperator = RxFollow.create(itemView.getContext());
        followOperator.bindSubscribeDataUniqueId(obj_id);
        followOperator.setUniqueIDType(-1);
        followOperator.setFollowingStatus(true);
        followOperator.setShowTips(false);
        followOperator.syncStatus(false);
        followOperator.changeFollowingStatus(new IFollowCallBack() {
            public void onSuccess(RxFollowResult rxFollowResult) {
                boolean isFollowed = false;
                // Any failure reading the result, such as null data or a different data type,
                // leaves isFollowed false and falls through to the unfollowed toast.
                try {
                    isFollowed = ((RxFollowResult.Data) rxFollowResult.getData()).isFollowingTheUser();
                } catch (Exception e) {
                }
                // Posted through the button's activity, so the toast, the saved flag and the text
                // update run on the UI thread whatever thread delivers the callback.
                if (isFollowed) { //已关注
                    ((Activity) ykTextView.getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(Toast.makeText(itemView.getContext(), "关注成功", Toast.LENGTH_SHORT));
                            // Storing true under follow_pre_ plus obj_id is what makes isFollowed
                            // report true from now on, for this row and any later row with the
                            // same obj_id.
                            YoukuProfile.savePreference(FOLLOW_PRE + obj_id, true);
                            updateButtonText();
                        }
                    });
                } else {
                    ToastUtil.show(Toast.makeText(itemView.getContext(), "已取消关注", Toast.LENGTH_SHORT));
                }

            }

            // A failure only shows a toast; no flag is stored, so the user can tap again.
            public void onFailed(RxFollowResult rxFollowResult) {
                ((Activity) ykTextView.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(itemView.getContext(), "关注失败!");
                    }
                });
            }
        });
    }

    /**
     * Checks, in order, that the content isn't already reserved, that contentId is non-empty and
     * that contentType parses to a non-negative int. It shows a toast and returns at the first
     * failed check; otherwise it asks the reservation service to add the reservation.
     */
    private void reserveContent() {
        if (isReserved()) {
            ToastUtil.showToast(itemView.getContext(), "已经预约, 不需要再次预约");
            return;
        }
        if (TextUtils.isEmpty(contentId)) {
            ToastUtil.showToast(itemView.getContext(), "内容标示为空，不能进行预约!");
            return;
        }
        // Example: contentType "3" gives 3 and proceeds; null, "abc" or "-2" all leave type below
        // zero (parse failures keep -1) and are rejected.
        int type = -1;
        try {
            type = Integer.parseInt(contentType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type < 0) {
            ToastUtil.showToast(itemView.getContext(), "内容类型不正确，无法进行预约!");
            return;
        }
        // contentType is passed as the original string; the parse above only validates it.
        ReservationProviderProxy.getProxy().reservationAddWithBizId(ykTextView.getContext(), contentType,
                contentId, null, bizId, src, new IReservationCallback.IOnAddReservationListener() {
                    @Override
                    public void onAddReservationSuccess(boolean b, String s, String s1, String s2, String s3) {
                        Logger.d("ReceiveInterActiveBigImageItemHolder", " onAddReservationSuccess...");
                        // Writing 1 under reserve_pre_ plus contentId makes isReserved true; this
                        // runs on the callback's thread, before the text refresh is posted to the
                        // UI thread.
                        YoukuProfile.savePreference(RESERVE_PRE + contentId, 1);
                        ((Activity) ykTextView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                updateButtonText();
                            }
                        });
                    }

                    @Override
                    public void onAddReservationFail(String s, String s1, String s2, String s3, String s4) {
                        Logger.d("ReceiveInterActiveBigImageItemHolder", " onAddReservationFail...");
                        ((Activity) ykTextView.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(itemView.getContext(), "预约失败!");
                            }
                        });
                    }
                }
        );
    }

    /**
     * Tags the button for the tracker. name is the selected text when either the reserve flag or
     * the follow flag is set, whatever the button type. scm appends the chat id and message id,
     * e.g. chat "c1" and message "m9" end the value with ".c1.m9".
     */
    private void setTrackerParams() {
        Map<String, String> params = new HashMap<>();
        String spm = "a2h04.17659276.card.active";
        params.put("arg1", "active");
        params.put("spm", spm);
        String name = receiveImageItem.getButtonText();
        if (isReserved() || isFollowed()) {
            name = receiveImageItem.getButtonSelectedText();
        }
        params.put("name", name);
        String scm = "20140670.api." + receiveImageItem.getChatId() + "." + receiveImageItem.getMsgId();
        params.put("scm", scm);
        YKTrackerManager.getInstance().setTrackerTagParam(ykTextView, params, "");
    }

    /**
     * All fields are cleared first, then each is set only when its key is present. A null JSON
     * string skips parsing, and parse errors are logged and ignored.
     */
    private void initParams() {
        // Clearing first keeps ids from an item bound earlier to this holder out of the current
        // one when its JSON lacks a key.
        bizId = null;
        src = null;
        contentId = null;
        contentType = null;
        obj_id = null;
        try {
            String json = receiveImageItem.getButtonJsonValue();
            if (json != null) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject.containsKey("bizId")) {
                    bizId = jsonObject.getString("bizId");
                }
                if (jsonObject.containsKey("contentId")) {
                    contentId = jsonObject.getString("contentId");
                }
                if (jsonObject.containsKey("contentType")) {
                    contentType = jsonObject.getString("contentType");
                }
                if (jsonObject.containsKey("src")) {
                    src = jsonObject.getString("src");
                }
                if (jsonObject.containsKey("obj_id")) {
                    obj_id = jsonObject.getString("obj_id");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否已经预约
     */
    private boolean isReserved() {
        // With a null contentId the key becomes reserve_pre_null, since string concatenation
        // writes null as "null"; only a stored 1 counts as reserved.
        int flag = YoukuProfile.getPreferenceInt(String.valueOf(RESERVE_PRE + contentId));
        return flag == 1;
    }

    /**
     * 是否已经关注
     */
    private boolean isFollowed() {
        // As with reservations, a null obj_id yields the key follow_pre_null.
        return YoukuProfile.getPreferenceBoolean(FOLLOW_PRE + obj_id);
    }

    /**
     * Reserve-type buttons follow the reserve flag; every other type, unknown ones included,
     * follows the follow flag. If the chosen text is null or empty, a built-in text is used,
     * picked by whether either flag is set.
     */
    private void updateButtonText() {
        String buttonText;
        String type = receiveImageItem.getButtonType();
        if (TYPE_RESERVE.equals(type)) {
            if (isReserved()) {
                buttonText = receiveImageItem.getButtonSelectedText();
            } else {
                buttonText = receiveImageItem.getButtonText();
            }
        } else {
            if (isFollowed()) {
                buttonText = receiveImageItem.getButtonSelectedText();
            } else {
                buttonText = receiveImageItem.getButtonText();
            }
        }

        if (TextUtils.isEmpty(buttonText)) {
            if (isFollowed() || isReserved()) {
                buttonText = "你已点过啦~";
            } else {
                buttonText = "亲，pick我哦~";
            }
        }
        ykTextView.setText(buttonText);
    }

}
