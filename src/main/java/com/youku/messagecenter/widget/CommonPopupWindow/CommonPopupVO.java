/*
 * One popup menu entry: label, numeric action, attached payload, kind key.
 */
package com.youku.messagecenter.widget.CommonPopupWindow;

public class CommonPopupVO {
    public String actionName;
    public int actionId;
    public Object tag;
    public String keyName;
}
