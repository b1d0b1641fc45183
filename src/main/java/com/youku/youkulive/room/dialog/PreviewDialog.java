/*
 * Lets the broadcaster pick a start time and a landscape or portrait mode for a live preview, then
 * submits them with StreamerController.requestPreviewCreate. The constructor seeds the time, label
 * and mode from existing PreviewData and picks the update API, or clears them and picks the create
 * API when data is null. onCreate sizes the window and calls initView, which binds the save,
 * close, time and orientation controls. The lazily built time picker and the radio listener write
 * the same mPreviewTimeStamp, mPreviewTime and mLandscape fields that the save handler reads, and
 * on a 200 status those values go back to OnDialogClickListener.
 */
package com.youku.youkulive.room.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.youku.laifeng.baselib.utils.DateUtils;
import com.youku.laifeng.widgets.pickerview.builder.TimePickerBuilder;
import com.youku.laifeng.widgets.pickerview.listener.OnTimeSelectListener;
import com.youku.laifeng.widgets.pickerview.view.TimePickerView;
import com.youku.youkulive.api.mtop.youku.yklive.yk.youlb.PreviewCreate;
import com.youku.youkulive.room.actor.R;
import com.youku.youkulive.room.manager.LiveOrientationManager;
import com.youku.youkulive.sdk.StreamerController;
import com.youku.youkulive.service.UTService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.service.net.GeneralCallback;
import com.youku.youkulive.uikit.toast.ToastUtil;
import com.youku.youkulive.utils.UiUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PreviewDialog extends Dialog {
    private View mSaveBtn;
    private View mCloseBtn;

    /**
     * Start time in seconds since the epoch; -1 means no time chosen, and the save button refuses
     * to submit while it is negative.
     */
    private long mPreviewTimeStamp = -1;
    private String mPreviewTime;
    private LinearLayout mTimeLayout;
    private TextView mTimeTv;
    private TimePickerView mTimePickerView;
    private OnDialogClickListener onDialogClickListener;
    private RadioGroup mLandPortModulRg;
    private RadioButton mLandRadio;
    private RadioButton mPortRadio;
    /**
     * Orientation codes sent as the landscape value: 1 for landscape, 0 for portrait; mLandscape
     * starts as portrait and is rewritten by radioChangeListener.
     */
    private final int LAND_MODEL = 1;
    private final int PORT_MODEL =  0;
    private int mLandscape = PORT_MODEL;

    private String mLiveId;
    /**
     * API name passed to requestPreviewCreate, fixed in the constructor so existing preview data
     * leads to an update and no data leads to a create.
     */
    private String previewMtopApi;

    public PreviewDialog(@NonNull Context context, String liveId, PreviewCreate.PreviewData data) {
        super(context, R.style.BottomPopupDialogStyle);
        this.mLiveId = liveId;
        if (null != data) {
            this.mPreviewTimeStamp = data.startTimestamp;
            this.mPreviewTime = data.startTimeStr;
            this.mLandscape = data.landscape;
            previewMtopApi = "mtop.youku.live.com.preview.update";
        } else {
            this.mPreviewTimeStamp = -1;
            this.mPreviewTime = null;
            this.mLandscape = PORT_MODEL;
            previewMtopApi = "mtop.youku.live.com.preview.create";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, since Android rejects feature
        // requests once content is added; setDialogWindow then sizes the window holding this
        // layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.yklive_fragment_preview_create);
        setCanceledOnTouchOutside(true);
        setDialogWindow();
        initView();
    }

    private void initView() {
        mSaveBtn = this.findViewById(R.id.save_btn);
        mCloseBtn = this.findViewById(R.id.close_btn);
        mTimeLayout = (LinearLayout)this.findViewById(R.id.layout_preview_time);
        mTimeTv = (TextView)this.findViewById(R.id.time_select_tv);
        // mPreviewTime comes from the constructor or a later picker choice; with none, a
        // required-field prompt is shown instead.
        if (TextUtils.isEmpty(mPreviewTime)) {
            mTimeTv.setText("请选择（必选）");
        } else {
            mTimeTv.setText(mPreviewTime);
        }

        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The UTService event fires on every tap, before validation, so it is recorded
                // even when a toast below blocks the request.
                YKLiveService.getService(UTService.class).jieshu_settingsuccess();

                if (mPreviewTimeStamp < 0) {
                    ToastUtil.showToast(getContext(), "请选择开播时间");
                } else if (mLandscape < 0) {
                    ToastUtil.showToast(getContext(), "请选择开播模式");
                } else {
                    final String extMap = getPreviewData(mPreviewTimeStamp, mLandscape);
                    // mLiveId must hold a decimal long; Long.parseLong throws
                    // NumberFormatException otherwise, and no request is sent.
                    PreviewCreate.Parameter parameter = new PreviewCreate.Parameter().pushData(Long.parseLong(mLiveId), extMap);
                    StreamerController.requestPreviewCreate(previewMtopApi, parameter, new GeneralCallback<PreviewCreate.Result>() {
                        @Override
                        public void onSuccess(PreviewCreate.Result result) {
                            // A null result or null data is ignored: no toast, no callback, and
                            // the dialog stays open.
                            if (result != null && result.data != null) {
                                if (result.data.status == 200) {
                                    ToastUtil.showToast(getContext(), "设置成功");
                                    if (onDialogClickListener != null)
                                        onDialogClickListener.onCallback(new PreviewCreate.PreviewData().pushData(mPreviewTimeStamp, mPreviewTime, mLandscape));
                                    dismiss();
                                } else {
                                    ToastUtil.showToast(getContext(), result.data.msg);
                                }
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg, String retCode) {
                            ToastUtil.showToast(getContext(), errorMsg);
                        }
                    });
                }
            }
        });

        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YKLiveService.getService(UTService.class).jieshu_settingback();
                PreviewDialog.this.dismiss();
            }
        });

        mTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is built on first tap and kept, so later taps reopen the same view
                // with its previous wheel positions.
                if (mTimePickerView == null) {
                    initTimePicker();
                }
                mTimePickerView.show(mTimeLayout);
            }
        });

        mLandPortModulRg = (RadioGroup) this.findViewById(R.id.rg_land_port);
        // The listener is registered before check() below so the initial check also runs it;
        // mLandRadio and mPortRadio must be assigned before check() because the listener compares
        // against their ids.
        mLandPortModulRg.setOnCheckedChangeListener(radioChangeListener);
        //屏幕方向
        mLandRadio = (RadioButton) this.findViewById(R.id.radio_land);
        mPortRadio =  (RadioButton)this.findViewById(R.id.radio_port);
        if (mLandscape == LAND_MODEL) {
            mLandPortModulRg.check(R.id.radio_land);
        } else {
            mLandPortModulRg.check(R.id.radio_port);
        }

    }

    @Override
    public void show() {
        super.show();
    }

    private void setDialogWindow() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Landscape uses a fixed 375x320 dp box anchored at the bottom; portrait spans the
            // full width at 424 dp high.
            if (LiveOrientationManager.getInstance().isLandscapeMode()) {
                lp.width = UiUtils.dip2px(getContext(), 375);
                lp.height = UiUtils.dip2px(getContext(), 320);
            } else {
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = UiUtils.dip2px(getContext(), 424);
            }
            window.setAttributes(lp);
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {
        void onCallback(PreviewCreate.PreviewData data);
    }


    private void initTimePicker() {

        mTimePickerView = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                long systemTime = System.currentTimeMillis();
                // Compared in milliseconds against the current clock; a past choice leaves the
                // earlier timestamp and label unchanged.
                if (systemTime > date.getTime()) {
                    ToastUtil.showToast(getContext(), "不能选择过去的时间");
                } else {
                    // Stored in seconds: a date 90,000 ms after the epoch becomes 90.
                    mPreviewTimeStamp = date.getTime() / 1000;
                    mPreviewTime = DateUtils.format(date, DateUtils.FORMAT_LIVE_DATE);
                    mTimeTv.setText(mPreviewTime);
                }
            }
        })

                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTimePickerView.dismiss();
                    }
                })
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setOutSideCancelable(true)
                .build();

        // getDialog is expected non-null because isDialog(true) was set; the picker container is
        // then stretched to full width at the bottom with zero side margins.
        Dialog mDialog = mTimePickerView.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mTimePickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.lf_picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * 生成预告参数的JSON字符串
     */
    private String getPreviewData(long startTimeStamp, int landscape) {
        // Builds the extMap JSON sent with the request, an object with startTimestamp and
        // landscape keys; for 90 seconds in landscape mode it holds the values 90 and 1.
        Map<String, Object> dataMap = new HashMap<>();
        try {
            dataMap.put("startTimestamp", startTimeStamp);
            dataMap.put("landscape", landscape);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return JSON.toJSONString(dataMap);
    }


    RadioGroup.OnCheckedChangeListener radioChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An id matching neither button leaves mLandscape unchanged.
            if(checkedId == mLandRadio.getId()){
                mLandscape = LAND_MODEL;
            }else if(checkedId == mPortRadio.getId()){
                mLandscape = PORT_MODEL;
            }
        }
    };

}
