// Stand-in for com.alibaba.aliweex.WXError (AliWeex SDK): the answer a navigation call gives back to the page
package com.alibaba.aliweex;

import java.util.Map;

public class WXError {
    public String result;
    public String message;
    public Map<String, String> options;
}
