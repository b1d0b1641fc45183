/*
 * Holds the result of scheduling an RTP push so a restart can reuse it. The address fields, which
 * are the upload IP, the UDP, TCP and HTTP ports and the stream id, each have a setter and can be
 * changed after scheduling. The FEC and NACK values have only getters, so they stay as passed to
 * the constructor.
 */
package com.garbeto.rtc.uploader;

/**
 * Where an RTP push was scheduled to (upload address, ports, stream id) and its FEC and NACK
 * settings, kept so a restart can reuse them.
 */
public class LFRtpLiveAdvancedParams {
    private String uploadIp;
    /**
     * Ports are kept as strings, as scheduling gives them; any numeric check or parsing is up to
     * the reader.
     */
    private String uploadUdpPort;
    private String uploadTcpPort;
    private String uploadHttpPort;
    private String uploadStreamId;
    /**
     * The FEC and NACK values can only be set here. Changing them for a restart means building a
     * new object.
     */
    private int fecRtpCount;
    private int fecInterLeavePackageVal;
    private int maxNacklstSize;
    /**
     * Stored as given, with no range check; the player-side equivalent in PlayRtpConstant starts
     * at 450.
     */
    private int maxPacketAge;

    public LFRtpLiveAdvancedParams(String uploadIp, String uploadUdpPort, String uploadTcpPort, String uploadHttpPort,
                                   String uploadStreamId, int fecRtpCount, int fecInterLeavePackageVal,
                                   int maxNacklstSize, int maxPacketAge) {
        this.uploadIp = uploadIp;
        this.uploadUdpPort = uploadUdpPort;
        this.uploadTcpPort = uploadTcpPort;
        this.uploadHttpPort = uploadHttpPort;
        this.uploadStreamId = uploadStreamId;
        this.fecRtpCount = fecRtpCount;
        this.fecInterLeavePackageVal = fecInterLeavePackageVal;
        this.maxNacklstSize = maxNacklstSize;
        this.maxPacketAge = maxPacketAge;
    }

    public String getUploadIp() { return uploadIp; }

    public void setUploadIp(String uploadIp) { this.uploadIp = uploadIp; }

    public String getUploadUdpPort() { return uploadUdpPort; }

    public void setUploadUdpPort(String uploadUdpPort) { this.uploadUdpPort = uploadUdpPort; }

    public String getUploadTcpPort() { return uploadTcpPort; }

    public void setUploadTcpPort(String uploadTcpPort) { this.uploadTcpPort = uploadTcpPort; }

    public String getUploadHttpPort() { return uploadHttpPort; }

    public void setUploadHttpPort(String uploadHttpPort) { this.uploadHttpPort = uploadHttpPort; }

    public String getUploadStreamId() { return uploadStreamId; }

    public void setUploadStreamId(String uploadStreamId) { this.uploadStreamId = uploadStreamId; }

    public int getFecRtpCount() { return fecRtpCount; }

    public int getFecInterLeavePackageVal() { return fecInterLeavePackageVal; }

    public int getMaxNacklstSize() { return maxNacklstSize; }

    public int getMaxPacketAge() { return maxPacketAge; }
}
