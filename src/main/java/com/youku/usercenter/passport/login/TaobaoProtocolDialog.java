/*
 * Shows the agreement dialog and fills four agreement labels with a text and a link each; tapping
 * a label opens its link in a web view page. The label and link pairs come from a JSON protocol
 * configuration held by LoginRecordManager. When that configuration cannot be parsed or holds
 * fewer than four entries, built-in string resources and fixed addresses are used instead. A
 * separate view gets the click listener passed in through setPositiveListener.
 */
package com.youku.usercenter.passport.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.RegProtocolDialog;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.youku.usercenter.passport.LoginRecordManager;
import com.youku.usercenter.passport.R;
import com.youku.usercenter.passport.util.PassportLogger;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaobaoProtocolDialog extends RegProtocolDialog {

    protected TextView ykOnlyText;

    /**
     * Must be set before onCreateView runs; a listener set later is not attached to ykOnlyText.
     */
    protected View.OnClickListener positiveListener;

    public void setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ykOnlyText = (TextView) view.findViewById(R.id.aliuser_reg_yk_only);

        if (positiveListener != null) {
            ykOnlyText.setOnClickListener(positiveListener);
        }

        TextView tao_protocal = (TextView) view.findViewById(R.id.aliuser_tb_protocal);
        TextView policy_protocal = (TextView) view.findViewById(R.id.aliuser_policy_protocal);
        TextView law_protocal = (TextView) view.findViewById(R.id.aliuser_law_protocal);
        TextView alipay_protocal = (TextView) view.findViewById(R.id.aliuser_alipay_protocal);

        String protocol = LoginRecordManager.getInstance(getContext()).getProtocolConfig();
        JSONArray array = null;
        try {
            array = new JSONArray(protocol);
        } catch (Exception e) {
            PassportLogger.logException(e);
        }
        // A parse failure leaves array null, so that case falls back here just like a short array.
        if (array == null || array.length() < 4) {
            bindProtocol(tao_protocal,
                    getString(R.string.aliuser_protocol_taobao_service),
                    "https://terms.alicdn.com/legal-agreement/terms/TD/TD201609301342_19559.html");
            bindProtocol(policy_protocal,
                    getString(R.string.aliuser_protocol_taobao_law),
                    "https://terms.alicdn.com/legal-agreement/terms/suit_bu1_taobao/suit_bu1_taobao201811121436_80276.html");
            bindProtocol(law_protocal,
                    getString(R.string.aliuser_protocol_taobao_privacy),
                    "https://terms.alicdn.com/legal-agreement/terms/suit_bu1_taobao/suit_bu1_taobao201703241622_61002.html");
            bindProtocol(alipay_protocal,
                    getString(R.string.aliuser_protocol_alipay_service),
                    "https://ab.alipay.com/agreement/contract.htm");
        } else {
            // Each of the first four entries is an object whose first key becomes the label and
            // whose value becomes the link, e.g. {"A":"u1"} shows A and opens u1. An entry with no
            // keys leaves its view as the layout defines it, and entries beyond the fourth are
            // ignored.
            try {
                JSONObject json = array.getJSONObject(0);
                Iterator<String> iterator = json.keys();
                if (iterator.hasNext()) {
                    String key = iterator.next();
                    bindProtocol(tao_protocal, key, json.optString(key));
                }

                json = array.getJSONObject(1);
                iterator = json.keys();
                if (iterator.hasNext()) {
                    String key = iterator.next();
                    bindProtocol(policy_protocal, key, json.optString(key));
                }

                json = array.getJSONObject(2);
                iterator = json.keys();
                if (iterator.hasNext()) {
                    String key = iterator.next();
                    bindProtocol(law_protocal, key, json.optString(key));
                }

                json = array.getJSONObject(3);
                iterator = json.keys();
                if (iterator.hasNext()) {
                    String key = iterator.next();
                    bindProtocol(alipay_protocal, key, json.optString(key));
                }
            } catch (Exception e) {
                // A failure partway through, such as an entry that is not an object, keeps the
                // views already bound and leaves the rest unbound.
                PassportLogger.logException(e);
            }

        }

        return view;
    }

    /**
     * Sets the visible text and captures link for the click handler, which opens it in a web view
     * page using the dialog's activity.
     */
    private void bindProtocol(TextView text, String tbText, final String link) {
        text.setText(tbText);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigatorManager.getInstance().navToWebViewPage(getActivity(), link, null, null);
            }
        });
    }

    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_protocol_tao;
    }

}
