/*
 * Connects the chat-input protocol to a dialog. config reads the yell flags and a JSON array of
 * yell sources into the shared ChatResourceManager registry. open builds and shows an
 * AILPChatInputDialog from per-call options, and close releases and closes it. Outcomes go back
 * through the JSCallback as a map whose "result" is "send" or "cancel", plus the text. open reads
 * hasYell, yellIconUrl, showPanelGif and the registry's list, so it depends on a prior config;
 * config during an open dialog refreshes that dialog.
 */
package com.youku.live.ailproom.adapter.chatinput;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.youku.live.ailproom.R;
import com.youku.live.dago.widgetlib.ailproom.adapter.chatinput.adapter.YellInfoBean;
import com.youku.live.dago.widgetlib.ailproom.manager.ChatResourceManager;
import com.youku.live.ailproom.protocol.AILPChatInputProtocol;

import java.util.HashMap;
import java.util.Map;

public class AILPChatInputYoukuAdapter implements AILPChatInputProtocol {

    private AILPChatInputDialog mDialog;

    String TOPIC = "topic";

    private boolean hasYell;
    private boolean showPanelGif;
    private String yellIconUrl;

    /**
     * One map reused for every callback; each handler clears it first, so a callback only carries
     * the entries of its own event.
     */
    Map<String, CharSequence> res = new HashMap<>();

    @Override
    public void config(Map<String, Object> config) {
        // The registry is emptied even when config is null, so a repeat config replaces the
        // earlier sources instead of adding to them.
        ChatResourceManager.getInstance().clearYellSource();
        if (config != null) {
            // A missing key becomes the text "null", which parseBoolean reads as false, so absent
            // flags stay off.
            hasYell = Boolean.parseBoolean(String.valueOf(config.get("hasYell")));
            showPanelGif = Boolean.parseBoolean(String.valueOf(config.get("showPanelGif")));
            if (hasYell) {
                yellIconUrl = String.valueOf(config.get("yellIcon"));

                String yellExpressSource = String.valueOf(config.get("yellSource"));
                if (!TextUtils.isEmpty(yellExpressSource)) {

                    parseExpressSource(yellExpressSource);
                    refreshYellData();
                }
            }
        }
    }

    /**
     * Each array element is cast to a JSONObject; w and h are set only when present, and each bean
     * is registered under its tag.
     */
    private void parseExpressSource(String expressSource) {
        if (!TextUtils.isEmpty(expressSource)) {
            JSONArray jsonArray = JSONArray.parseArray(expressSource);
            if (null != jsonArray && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject item = (JSONObject) jsonArray.get(i);
                    YellInfoBean yellInfoBean = new YellInfoBean();
                    yellInfoBean.id = item.getString("id");
                    yellInfoBean.url = item.getString("url");
                    yellInfoBean.tag = item.getString("tag");
                    if (item.containsKey("w")) {
                        yellInfoBean.w = item.getInteger("w");
                    }
                    if (item.containsKey("h")) {
                        yellInfoBean.h = item.getInteger("h");
                    }
                    ChatResourceManager.getInstance().addYellSource(yellInfoBean.tag, yellInfoBean);
                }
            }
        }
    }

    /**
     * Only an open dialog is refreshed; a later open reads the registry list directly.
     */
    private void refreshYellData() {
        if (null != mDialog) {
            mDialog.refreshYellData();
        }
    }

    @Override
    public void open(Context context, Map<String, Object> config, final JSCallback callback) {
        try {
            String topic = String.valueOf(config.get(TOPIC));
            // A missing or non-numeric limit throws NumberFormatException, caught below, so no
            // dialog is shown and the callback is never invoked.
            int limit = Integer.parseInt(String.valueOf(config.get("limit")));
            String defaultInput = String.valueOf(config.get("placeholder"));
            String text = String.valueOf(config.get("text"));

            boolean showYell = false;
            // showYell from the call is honoured only when config enabled yell.
            if (hasYell) {
                showYell = Boolean.parseBoolean(String.valueOf(config.get("showYell")));
            }

            int screenOrientation = context.getResources().getConfiguration().orientation;
            int themeStyle = R.style.customInputDialog;
            // Landscape picks the full-screen theme; any other orientation keeps
            // customInputDialog.
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                themeStyle = R.style.fullScreenInputDialog;
            }
            // The GIF panel is enabled only when configured and the registry does not report a GIF
            // downgrade.
            mDialog = new AILPChatInputDialog(context, themeStyle, limit, defaultInput, text, screenOrientation, hasYell, showYell, yellIconUrl, showPanelGif && !ChatResourceManager.getInstance().isOrangeDowngradeGif(),
                    ChatResourceManager.getInstance().getYellSourceList(), new AILPChatInputDialog.OnInputCompleteListener() {
                @Override
                public void onTopicSend(final String text) {
                    res.clear();
                    res.put("result", "send");
                    res.put("text", text);
                    callback.invoke(res);
                }

                @Override
                public void onInputComplete(final CharSequence input) {
                    res.clear();
                    res.put("result", "send");
                    res.put("text", input.toString());
                    callback.invoke(res);
                }
            });

            // Captured so the listener acts on the dialog it was attached to, even after a later
            // open reassigns mDialog.
            final AILPChatInputDialog inputDialog = mDialog;
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Report a cancel only when the dialog was not closed by a weex call
                    if (!inputDialog.isWeexCallClose()) {
                        res.clear();
                        res.put("result", "cancel");
                        // Null or empty input is reported as "".
                        res.put("text", TextUtils.isEmpty(inputDialog.getInput()) ? "" : inputDialog.getInput().toString());
                        callback.invoke(res);
                    }
                    // Clears the field only if no newer dialog has replaced this one.
                    if (mDialog == inputDialog) {
                        mDialog = null;
                    }
                }
            });

            mDialog.setTopic(topic);
            mDialog.show();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        // mDialog is left set here; a later open overwrites it.
        if (null != mDialog) {
            mDialog.release();
            mDialog.close();
        }
    }
}
