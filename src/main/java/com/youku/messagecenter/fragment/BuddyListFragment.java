/*
 * Shows a paged list of buddies loaded by BuddyListPresenter. When the launching intent's "from"
 * query parameter marks a forward flow, it also reads the message to forward from that URI, turns
 * off pull-to-refresh and wires a bottom send panel whose note box is capped at 140 characters. A
 * ForwardPresenter built in onViewCreated gets this fragment as its IForwardView: the getters hand
 * it the parsed message, Fragment's own getActivity fills the activity method, and
 * updateForwardCount takes the selection count back to slide the panel in or out and relabel the
 * send button. The presenter and adapter come from base-class hooks, and onViewCreated uses the
 * adapter, so it must already exist by then.
 */
package com.youku.messagecenter.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.messagecenter.R;
import com.youku.messagecenter.adapter.BuddyAdapter;
import com.youku.messagecenter.forward.ForwardUtils;
import com.youku.messagecenter.forward.presenter.ForwardPresenter;
import com.youku.messagecenter.forward.presenter.IForwardPresenter;
import com.youku.messagecenter.forward.view.IForwardView;
import com.youku.messagecenter.holder.LoadingMoreFooterForIM;
import com.youku.messagecenter.presenter.BuddyListPresenter;
import com.youku.messagecenter.presenter.IPaginationCacheView;
import com.youku.messagecenter.widget.MessageStateView;
import com.youku.us.baseframework.util.Dip2pxUtil;
import com.youku.us.baseuikit.stream.IPagePresenter;
import com.youku.us.baseuikit.stream.IStateView;
import com.youku.us.baseuikit.stream.PageRecyclerViewFragment;
import com.youku.us.baseuikit.widget.recycleview.adapter.ARecyclerViewAdapter;
import com.youku.utils.ToastUtil;

import java.util.List;

public class BuddyListFragment extends PageRecyclerViewFragment implements IPaginationCacheView<Object>,IForwardView {

    /**
     * Upper bound for the forward note, enforced in afterTextChanged by cutting the text back to
     * this length.
     */
    public static final int MAX_LENGTH = 140;
    public boolean mIsFirstInter = true;
    private BuddyAdapter mBuddyAdapter;
    private BuddyListPresenter messagePresenter;
    private IForwardPresenter mForwardPresenter;
    private ConstraintLayout cl_forward_layout;
    private EditText et_content;
    private TextView tv_forward;
    private TUrlImageView tiv_image;
    /**
     * The "from" query parameter of the launching URI, or null when there is none;
     * ForwardUtils.isFromForward on it decides whether the forward UI is set up.
     */
    private String mFrom;
    /** 自刷新 标志位 */
    public boolean mIsRefresh;
    /**
     * Built once and reused; enableLoadingMore adds it to the list again on every refresh.
     */
    private LoadingMoreFooterForIM footer;
    private Activity mActivity;
    /**
     * Message fields parsed from the launching URI in forward mode; they stay null otherwise.
     */
    private String mMsgItemContent;
    private String mMsgItemType;
    private String mMsgItemImage;
    /**
     * Width and height are kept as raw strings and only parsed in the dimension getters.
     */
    private String mMsgItemImageWidth;
    private String mMsgItemImageHight;

    @Override
    protected IPagePresenter getPresenter() {
        // Created lazily and only once a context exists, so this returns null while the fragment
        // is detached.
        if (messagePresenter == null && getContext() != null) {
            messagePresenter = new BuddyListPresenter(getContext(), this);
        }
        return messagePresenter;
    }

    @Override
    public Object[] getQueryParams() {
        // No extra query values are supplied for loading pages.
        return new Object[0];
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mActivity = getActivity();
        View headerView = new View(getContext());
        xRecyclerView.addHeaderView(headerView);

        // Built before the URI is parsed, so the message getters return null until the block below
        // has run.
        mForwardPresenter = new ForwardPresenter(this);
        enableLoadingMore();

        rootView.setBackgroundResource(R.color.ykn_primary_background);

        if (mActivity!=null && mActivity.getIntent() != null) {
            Uri uri = mActivity.getIntent().getData();

            if (uri != null) {
                mFrom = uri.getQueryParameter("from");
                // Uses the adapter built in getRecycleViewAdapter, so that hook must have run
                // before this point.
                mBuddyAdapter.setFrom(mFrom);
                if (ForwardUtils.isFromForward(mFrom)) {
                    // In forward mode the list can't be pulled to refresh.
                    xRecyclerView.setCanRefresh(false);
                    mMsgItemType = uri.getQueryParameter("msgItemType");
                    mMsgItemContent = uri.getQueryParameter("msgItemContent");
                    mMsgItemImage = uri.getQueryParameter("msgItemImage");
                    // Width and height are read only when an image URL is present; otherwise they
                    // stay null and the dimension getters return 0.
                    if (!TextUtils.isEmpty(mMsgItemImage)) {
                        mMsgItemImageWidth = uri.getQueryParameter("msgItemImageWidth");
                        mMsgItemImageHight = uri.getQueryParameter("msgItemImageHeight");
                    }
                }
            }
        }

        // Must come after mFrom is parsed, since the layout setup branches on it.
        initForwardLayout(view);
    }

    private void enableLoadingMore() {
        if (footer == null) {
            footer = new LoadingMoreFooterForIM(getContext());
        }
        xRecyclerView.addFootView(footer);
        xRecyclerView.setLoadingMoreEnabled(true);
    }

    /**
     * Both branches hide the panel at first; only updateForwardCount shows it, once a selection is
     * made. The note box, image preview, send button and keyboard handling are wired only in
     * forward mode.
     */
    private void initForwardLayout(@NonNull View view) {
        cl_forward_layout = (ConstraintLayout) view.findViewById(R.id.cl_forward_layout);
        if (ForwardUtils.isFromForward(mFrom)) {
            cl_forward_layout.setVisibility(View.GONE);
            et_content = (EditText) view.findViewById(R.id.et_content);
            tiv_image = (TUrlImageView) view.findViewById(R.id.tiv_image);
            tv_forward = (TextView) view.findViewById(R.id.tv_forward);
            // The preview is shown only when an image URL came in with the message.
            if (!TextUtils.isEmpty(mMsgItemImage)) {
                tiv_image.setVisibility(View.VISIBLE);
                tiv_image.setImageUrl(mMsgItemImage);
            }else{
                tiv_image.setVisibility(View.GONE);
            }
            tv_forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the typed note through the presenter and then closes the activity
                    // straight away.
                    mForwardPresenter.forwardMsg(et_content.getText().toString());
                    mActivity.finish();
                }
            });
            et_content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example: a paste that makes the text 150 long with the cursor at 150 cuts it
                    // to the first 140 characters and moves the cursor to 140; a cursor at 20
                    // stays at 20. The setText call fires this watcher again, but the length is
                    // then 140, so the check stops.
                    if(et_content !=null && et_content.getText()!=null && et_content.getText().length() > MAX_LENGTH){
                        int oldSelect = et_content.getSelectionStart();
                        et_content.setText(et_content.getText().toString().subSequence(0,MAX_LENGTH));
                        et_content.setSelection(oldSelect > MAX_LENGTH ? MAX_LENGTH : oldSelect);
                        ToastUtil.showToast(mContext,"最多支持140个字符！");
                    }
                }
            });

            // Hides the keyboard when the list is touched or dragged; returning false lets the
            // list still take the touch and scroll.
            xRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(ForwardUtils.isFromForward(mFrom)){
                        // The keyboard closes on both touch-down and drag.
                        if (event.getAction() == MotionEvent.ACTION_DOWN || MotionEvent.ACTION_MOVE == event.getAction()){
                            ForwardUtils.closeInput(getContext(), v);
                        }
                    }
                    return false;
                }
            });
        } else {
            cl_forward_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Null until onViewCreated has run.
     */
    public IForwardPresenter getForwardPresenter() {
        return mForwardPresenter;
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_buddy_list_recrycle_layout;
    }

    @Override
    public ARecyclerViewAdapter getRecycleViewAdapter(@Nullable List list) {
        // A new adapter is built on each call, and mBuddyAdapter always points to the latest one.
        mBuddyAdapter = new BuddyAdapter(this, list);
        return mBuddyAdapter;
    }

    @Override
    protected IStateView onCreateStateView() {
        MessageStateView messageStateView = new MessageStateView(getContext());
        messageStateView.setNoResultTips("你还没有关注的好友\n", "快去关注有趣的小伙伴，开始互动吧！");
        return messageStateView;
    }

    @Override
    protected boolean getIsRefreshing() {
        return mIsRefresh;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void fillData(List result, Throwable e) {
        // After the base class fills the rows, the presenter's hasNext decides whether the footer
        // shows "no more" or keeps loading more. Then both the loading and refreshing indicators
        // are stopped. messagePresenter must be non-null here.
        super.fillData(result, e);
        xRecyclerView.setNoMore(!messagePresenter.hasNext());
        xRecyclerView.setLoadingMoreEnabled(messagePresenter.hasNext());
        xRecyclerView.onLoadComplete();
        xRecyclerView.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Turns loading more back on, since fillData turns it off after the last page.
        enableLoadingMore();
    }

    /**
     * 读消息 回调
     * @param isSuccess
     */
    @Override
    public void onReadMessageResult(boolean isSuccess) {
    }

    @Override
    public void onCacheComplete(Object o) {

    }

    @Override
    public String getMsgItemType() {
        return mMsgItemType;
    }

    @Override
    public String getMsgItemContent() {
        return mMsgItemContent;
    }

    @Override
    public String getMsgItemImageUrl() {
        return mMsgItemImage;
    }

    /**
     * Returns 0 when there is no image URL or the width is not an integer: "640" gives 640, while
     * "abc" or a missing value throws NumberFormatException, which is caught, so 0 is returned.
     */
    @Override
    public int getMsgItemImageWidth() {
        if (!TextUtils.isEmpty(mMsgItemImage)) {
            try{
                return Integer.valueOf(mMsgItemImageWidth);
            }catch (NumberFormatException exception){
                exception.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int getMsgItemImageHeight() {
        // Same parsing rules as the width: no image URL, a missing value or a non-integer value
        // gives 0.
        if (!TextUtils.isEmpty(mMsgItemImage)) {
            try{
                return Integer.valueOf(mMsgItemImageHight);
            }catch (NumberFormatException exception){
                exception.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Moving from 0 to 1 selection while the panel is hidden slides it in; moving to 0 while it is
     * shown slides it out. Other counts only change the button label.
     */
    @Override
    public void updateForwardCount(int count) {
        // Calls before initForwardLayout has run find no panel and are ignored.
        if (cl_forward_layout != null) {
            if (count == 1 && cl_forward_layout.getVisibility() != View.VISIBLE) {
                cl_forward_layout.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_in);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The bottom margin is added only after the slide-in ends, so the list
                        // keeps its full height during the animation and afterwards its last rows
                        // sit clear of the panel.
                        if (xRecyclerView!= null && xRecyclerView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) xRecyclerView.getLayoutParams();
                            // 66 × 2 = 132 dp, converted to pixels for this screen.
                            params.bottomMargin = Dip2pxUtil.dip2px(getContext(), 66.0f * 2);
                            xRecyclerView.setLayoutParams(params);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                cl_forward_layout.setAnimation(animation);
            } else if (count == 0 && cl_forward_layout.getVisibility() != View.GONE) {
                cl_forward_layout.setVisibility(View.GONE);
                cl_forward_layout.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.push_bottom_out));
                // On slide-out the margin is reset to 0 right away, without waiting for the
                // animation.
                if (xRecyclerView != null && xRecyclerView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) xRecyclerView.getLayoutParams();
                    params.bottomMargin = Dip2pxUtil.dip2px(getContext(), 0.0f);
                    xRecyclerView.setLayoutParams(params);
                }
            }

            // Example: 3 selected gives "分别发送（3）", while 1 gives "发送（1）"; a count of 0 also takes
            // the second label.
            if (count > 1) {
                tv_forward.setText("分别发送（" + count + "）");
            } else {
                tv_forward.setText("发送（" + count + "）");
            }
        }
    }

}
