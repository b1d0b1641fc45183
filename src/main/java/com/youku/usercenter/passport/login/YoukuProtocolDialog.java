/*
 * Shows the agreement dialog for the app's own user and privacy agreements. Two labels in the
 * layout open their links in a web view page, and the links are taken from string resources.
 */
package com.youku.usercenter.passport.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ali.user.mobile.login.ui.RegProtocolDialog;
import com.ali.user.mobile.navigation.NavigatorManager;
import com.youku.usercenter.passport.R;

public class YoukuProtocolDialog extends RegProtocolDialog {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        bindProtocolLink(view, R.id.aliuser_policy_protocal_youku, getString(R.string.aliuser_youku_user_protocol_url));
        bindProtocolLink(view, R.id.aliuser_privacy_protocal_youku, getString(R.string.aliuser_law_protocal_youku_url));

        return view;
    }

    /**
     * Only the click handler is set here, and the label text is not changed. The id must exist in
     * the inflated layout, or findViewById returns null and setOnClickListener throws.
     */
    private void bindProtocolLink(View parent, int id, String url) {
        TextView tbProtocolTV = (TextView) parent.findViewById(id);
        final String link = url;
        tbProtocolTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NavigatorManager.getInstance().navToWebViewPage(getActivity(), link, null, null);
            }
        });
    }


    @Override
    protected int getLayoutContent() {
        return R.layout.aliuser_protocol_u;
    }

}
