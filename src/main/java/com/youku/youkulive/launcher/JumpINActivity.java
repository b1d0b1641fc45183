/*
 * Opens in-app pages from incoming deep links. onCreate reads the intent's data string and tests
 * it against protocol constants in a fixed order, and the first match wins. Most branches pick a
 * numeric type and a target string and hand both to fetchJumpLogic. Web-view links go to
 * fetchJumpWebView instead, which builds a verification URL from query parameters and shared
 * values, opens WebViewActivity and finishes. Links that match nothing close the activity at once.
 */
package com.youku.youkulive.launcher;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.youku.laifeng.baselib.commonwidget.webview.LfJavaScriptMethod;
import com.youku.laifeng.baselib.constant.LaifengProtocol;
import com.youku.garbeto.baselib.support.data.RestAPI;
import com.youku.laifeng.baselib.utils.userverify.UserVerify;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.module.webview.WebViewActivity;
import com.youku.youkulive.R;

import java.net.URLEncoder;

public class JumpINActivity extends Activity {

    private final static String TAG = "JumpINActivity";
    private final static String TYPE_ZHIMA_VERIFY = "zhimaVerify";

    private int mType = -1;
    private String mUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type;
        String target ;
        Intent intent = getIntent();
        // A launch with no data gives null here, so it is replaced by an empty string and the
        // contains and equals checks below cannot throw.
        String uriString = intent.getDataString();
        if (uriString == null)
            uriString = "";
        String ss;
        String targetStr;
        // The branches use contains, so order matters: a link holding several protocol strings
        // takes the first branch that matches.
        if (uriString.contains(LaifengProtocol.GARBETO_PROTOCOL_JUMPTOROOM_OUTER)) {
            ss = uriString.substring(LaifengProtocol.GARBETO_PROTOCOL_JUMPTOROOM_OUTER.length());
            // The type is 1 when nothing follows the outer-room prefix and 0 otherwise; for
            // example, a link exactly equal to the prefix gives an empty remainder and type 1.
            type = TextUtils.isEmpty(ss) ? 1 : 0;
            target = uriString;
        } else if (uriString.contains(LaifengProtocol.GARBETO_PROTOCOL_SOMEONEPAGE_OUTER)) {
            targetStr = uriString;
            Uri uri = Uri.parse(targetStr);
            // A uri that does not end in a numeric id closes the page
            try {
                ContentUris.parseId(uri);
            } catch (NumberFormatException e) {
                finish();
                return;
            }
            type = 7;
            target = uriString;
        } else if (uriString.contains(LaifengProtocol.GARBETO_PROTOCOL_HOME_OUTER)) {
            type = 6;
            target = uriString;
        } else if (uriString.contains(LaifengProtocol.GARBETO_PROTOCOL_FANSWALL)) {
            type = 5;
            target = uriString;
        } else if (uriString.contains(LaifengProtocol.GARBETO_PROTOCOL_JUMPTOROOM_INNER)) {
            type = 0;
            target = uriString;
        } else if (uriString.equals(LaifengProtocol.GARBETO_PROTOCOL_ACTIVITY_HOME) ||
                uriString.equals(LaifengProtocol.GARBETO_PROTOCOL_ACTIVITY_PLAZA) ||
                uriString.equals(LaifengProtocol.GARBETO_PROTOCOL_ACTIVITY_TRAILERS) ||
                uriString.equals(LaifengProtocol.GARBETO_PROTOCOL_ACTIVITY_ATTENTION)) {
            type = 2;

            // The target is a tab index as a string; for example, the plaza link becomes "1" and
            // the attention link becomes "3".
            if (uriString.equals(LaifengProtocol.GARBETO_PROTOCOL_ACTIVITY_HOME)) {
                target = "0";
            } else if (uriString.equals(LaifengProtocol.GARBETO_PROTOCOL_ACTIVITY_PLAZA)) {
                target = "1";
            } else if (uriString.equals(LaifengProtocol.GARBETO_PROTOCOL_ACTIVITY_TRAILERS)) {
                target = "2";
            } else if (uriString.equals(LaifengProtocol.GARBETO_PROTOCOL_ACTIVITY_ATTENTION)) {
                target = "3";
            } else {
                target = "0";
            }
        } else if (uriString.contains(LaifengProtocol.GARBETO_PROTOCOL_JUMPTOREPLAY_OUTER)) {
            type = 10;
            target = uriString;
        } else if (uriString.contains(LaifengProtocol.GARBETO_PROTOCOL_VIDEO)) {
            type = 11;
            target = uriString;
        } else if (uriString.contains(LaifengProtocol.GARBETO_SHORTVIDEO)) {
            type = 12;
            target = uriString;
        } else if (uriString.contains(LaifengProtocol.GARBETO_PROTOCOL_TOPIC_ALL)) {
            type = 13;
            target = uriString;
        } else if (uriString.contains(LaifengProtocol.GARBETO_PROTOCOL_TOPIC_DETIAL)) {
            type = 14;
            target = uriString;
        } else if (uriString.contains(LaifengProtocol.GARBETO_PROTOCOL_LIVE_TOPIC_DETAIL)) {
            type = 15;
            target = uriString;
        } else if (uriString.contains(LaifengProtocol.GARBETO_PROTOCOL_WEBVIEW_OUTER) || uriString.contains("ykstarlive://webview")) {
            fetchJumpWebView(uriString);
            return;
        } else if (uriString.contains(LaifengProtocol.GARBETO_PROTOCOL_RECHARGE)) {
            type = 16;
            target = uriString;
        } else if (uriString.contains(LaifengProtocol.GARBETO_PROTOCOL_VIDEO_CHAT_LIST)) {
            type = 17;
            target = uriString;
        } else if (uriString.contains(LaifengProtocol.GARBETO_PROTOCOL_QUIZ_HOME)) {
            type = 18;
            target = uriString;
        }  else {
            finish();
            return;
        }
        // Only branches that set both type and target reach this call; the others have already
        // returned.
        fetchJumpLogic(type, target);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void fetchJumpLogic(int type, String targetUrl) {
    }

    /**
     * A page opens only when the type query parameter equals the verify constant, and any
     * non-empty url ends in finish whether or not a page opened.
     */
    private void fetchJumpWebView(String url) {
        if (!TextUtils.isEmpty(url)){
            MyLog.d(TAG,"zhimaVerify uriString= "+url);

            MyLog.d("liulei","zhimaVerify uriString= "+url);

            String webUrl;
            Uri uri = Uri.parse(url);
            String type = uri.getQueryParameter("type");
            if (TYPE_ZHIMA_VERIFY.equals(type)) {

                MyLog.d("liulei","TYPE_ZHIMA_VERIFY ");

                // The base comes from RestAPI and each non-empty value is appended as an encoded
                // key=value& pair. For example, with only sign "abc" set, the result is the base
                // followed by "sign=abc&appName=ykstarlive".
                webUrl = RestAPI.getInstance().LF_ALIPAY_VERIFY;
                String sign = uri.getQueryParameter("sign");
                String params = uri.getQueryParameter("params");

                // certifyId and bizType are read from shared static state, not from this link, so
                // they hold whatever was stored before this link arrived.
                if (!TextUtils.isEmpty(UserVerify.getInstance().certifyId)) {
                    MyLog.d("liulei","certify id = " +UserVerify.getInstance().certifyId);
                    webUrl += "certifyId=" + URLEncoder.encode(UserVerify.getInstance().certifyId) + "&";
                }else{
                    MyLog.d("liulei","NO certify ");
                }

                if (!TextUtils.isEmpty(LfJavaScriptMethod.bizType)) {
                    webUrl += "bizType=" + URLEncoder.encode(LfJavaScriptMethod.bizType) + "&";
                }

                if (!TextUtils.isEmpty(sign)) {
                    webUrl += "sign=" + URLEncoder.encode(sign) + "&";
                }

                if (!TextUtils.isEmpty(params)) {
                    webUrl += "params=" + URLEncoder.encode(params) + "&";
                }

                // appName is always appended last with no trailing ampersand, which closes off the
                // pairs added above.
                webUrl = webUrl + "appName=ykstarlive";

                MyLog.d(TAG,"zhimaVerify webUrl= "+webUrl);

                Intent intent = new Intent(this, WebViewActivity.class);
                // CLEAR_TOP closes any activities above an existing WebViewActivity in its task,
                // and NEW_TASK lets the page run in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("url", webUrl);
                intent.putExtra("title", "身份认证");
                intent.putExtra("from", 101);
                startActivity(intent);
                // The slide transition must come straight after startActivity so that it applies
                // to this launch.
                overridePendingTransition(R.anim.lf_activity_right_fade_in,
                        R.anim.lf_activity_right_fade_out);
            }
            finish();
        }
    }

}
