// Stand-in for com.alibaba.aliweex.WXError (AliWeex): the error an adapter answers a page with
package com.alibaba.aliweex;

import java.util.Map;

public class WXError {
    public String result;
    public String message;
    public Map<String, Object> options;
}
