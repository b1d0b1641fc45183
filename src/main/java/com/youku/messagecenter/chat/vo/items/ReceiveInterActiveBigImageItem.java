/*
 * Holds a received big-image chat message that also carries a button. The button has a type, its
 * text, a JSON value, a selected flag and the text shown once it is selected. The image data comes
 * from ReceiveBigImageItem, and this class only adds plain fields with getters and setters.
 * getMsgItemType reports receiveInterActiveBigPic, so callers can tell it apart from a plain
 * received big image.
 */
package com.youku.messagecenter.chat.vo.items;

import com.youku.messagecenter.chat.vo.MsgItemType;

/**
 * 接收到的交互大图的消息
 *
 */
public class ReceiveInterActiveBigImageItem extends ReceiveBigImageItem{
    private String buttonType;
    private String buttonText;
    private String buttonJsonValue;
    /**
     * Kept as an int rather than a boolean, and passed through unchanged; the shown code gives no
     * meaning to particular values.
     */
    private int buttonIsSelected;
    private String buttonSelectedText;

    public String getButtonType(){
        return buttonType;
    }

    public void setButtonType(String buttonType){
        this.buttonType = buttonType;
    }

    public String getButtonText(){
        return buttonText;
    }

    public void setButtonText(String buttonText){
        this.buttonText = buttonText;
    }

    public String getButtonJsonValue() {
        return buttonJsonValue;
    }

    public void setButtonJsonValue(String json) {
        buttonJsonValue = json;
    }

    public int getButtonIsSelected() {
        return buttonIsSelected;
    }

    public void setButtonIsSelected(int selected) {
        buttonIsSelected = selected;
    }

    public String getButtonSelectedText() {
        return buttonSelectedText;
    }

    public void setButtonSelectedText(String buttonSelectedText) {
        this.buttonSelectedText = buttonSelectedText;
    }

    @Override
    public MsgItemType getMsgItemType() {
        return MsgItemType.receiveInterActiveBigPic;
    }
}
