// Stand-in for com.ali.user.mobile.register.ProtocolModel (Alibaba account login SDK, not served): only what the app calls
package com.ali.user.mobile.register;

import java.util.Map;

/** A protocol text and its links: each item's text (as written in the title) and URL. */
public class ProtocolModel {
    public String protocolTitle;
    public Map<String, String> protocolItems;
    public int protocolItemColor;
}
