// Stand-in for the real-time communication SDK's remote user record (outside SDK, not served by
// any registry): the user's render canvases and what is subscribed from them.
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {
    private String userID;
    private AliRtcEngine.AliVideoCanvas cameraCanvas;
    private AliRtcEngine.AliVideoCanvas screenCanvas;
    private boolean subCamera;
    private boolean subScreen;
    private boolean subAudio;

    public AliRtcRemoteUserInfo(String userID) {
        this.userID = userID;
    }

    public String getUserID() {
        return userID;
    }

    public AliRtcEngine.AliVideoCanvas getCameraCanvas() {
        return cameraCanvas;
    }

    public void setCameraCanvas(AliRtcEngine.AliVideoCanvas canvas) {
        cameraCanvas = canvas;
    }

    public AliRtcEngine.AliVideoCanvas getScreenCanvas() {
        return screenCanvas;
    }

    public void setScreenCanvas(AliRtcEngine.AliVideoCanvas canvas) {
        screenCanvas = canvas;
    }

    void setSubCamera(boolean enable) {
        subCamera = enable;
    }

    void setSubScreen(boolean enable) {
        subScreen = enable;
    }

    void setSubAudio(boolean enable) {
        subAudio = enable;
    }
}
