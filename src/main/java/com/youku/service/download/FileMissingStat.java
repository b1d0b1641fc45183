/*
 * Collects details of a download file problem and reports them as one AppMonitor event plus a TLog
 * warning. The constructor registers the event's ten dimensions and its single fileSize measure
 * once per process, guarded by a static flag, so every instance commits to the same registered
 * point. Callers chain the setters, each of which returns this, and then call
 * commitFileMissingStat, which sends the current field values and logs them. printStack turns a
 * throwable, or the current call stack, into text for setStack.
 */
package com.youku.service.download;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.tao.log.TLog;

public class FileMissingStat {
    private static final String MODULE = "vpm";
    private static final String MONITORPOINT = "fileMissingStat";
    /**
     * Static, so registration happens only for the first instance created in the process.
     */
    private static boolean isRegistered = false;

    /**
     * Type values are single digits. Each error code below starts with the digit of one of these
     * types, for example 4001 to 4003 with TYPE_PARSEINFO.
     */
    public static final String TYPE_DELETEDOWNLOADED = "1";//从已完成里面删除
    public static final String TYPE_DELETEDOWNLOADING = "2";//从下载中删除
    public static final String TYPE_GETINFO = "3";//getInfo读表
    public static final String TYPE_PARSEINFO = "4";//解析info
    public static final String TYPE_MAKEINFO = "5";//makeinfo写表

    public static final String deletedException = "1001";

    public static final String vidFileException = "3001";
    public static final String vidSizeWrong = "3002";
    public static final String infoDatFileException = "3003";
    public static final String infoDatParseException = "3004";
    public static final String finishDataException = "3005";
    public static final String infoFileNotExist = "3006";
    public static final String infoFilePareException = "3007";
    public static final String infoDatFilePareException = "3008";


    public static final String jsonParseException = "4001";
    public static final String parasException = "4002";
    public static final String jsonToStringException = "4003";


    public static final String makeInfoFileFailedFinal = "5001";
    public static final String makeInfoFileFailed = "5002";
    public static final String makeInfoStringException = "5003";

    private String vid;
    private String savePath;
    private String reason;
    private String stack;
    private long fileSize;
    private String type;
    private String result;
    private String errorCode;
    private String taskId;
    private String state;
    /**
     * Starts at -1 and is sent as the string -1 when setExternal is never called.
     */
    private int isExternal = -1;


    public FileMissingStat() {
        registFileMissingStat();
    }

    private void registFileMissingStat() {
        if (!isRegistered) {
            isRegistered = true;
            //维度参数定义
            DimensionSet dimensionSet = DimensionSet.create();
            // These names must match the keys used in commitFileMissingStat.
            dimensionSet.addDimension("vid");
            dimensionSet.addDimension("savePath");
            dimensionSet.addDimension("reason");
            dimensionSet.addDimension("stack");
            dimensionSet.addDimension("type");
            dimensionSet.addDimension("result");
            dimensionSet.addDimension("errorCode");
            dimensionSet.addDimension("taskId");
            dimensionSet.addDimension("state");
            dimensionSet.addDimension("isExternal");
            //指标参数定义
            MeasureSet measureSet = MeasureSet.create();
            // fileSize is the only measure; all other values travel as dimensions.
            measureSet.addMeasure("fileSize");
            AppMonitor.register(MODULE, MONITORPOINT, measureSet, dimensionSet);
        }
    }

    public void commitFileMissingStat() {


        // Each call sends the fields as they are at that moment, so unset string fields pass null
        // to setValue and an unset fileSize is sent as 0.
        DimensionValueSet dimensionValueSet = DimensionValueSet.create();
        dimensionValueSet.setValue("vid", vid);
        dimensionValueSet.setValue("savePath", savePath);
        // isExternal is an int field but dimension values are strings, so it is converted here.
        dimensionValueSet.setValue("isExternal", String.valueOf(isExternal));
        dimensionValueSet.setValue("reason", reason);
        dimensionValueSet.setValue("stack", stack);
        dimensionValueSet.setValue("type", type);
        dimensionValueSet.setValue("result", result);
        dimensionValueSet.setValue("errorCode", errorCode);
        dimensionValueSet.setValue("taskId", taskId);
        dimensionValueSet.setValue("state", state);

        //指标信息参数
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        measureValueSet.setValue("fileSize", fileSize);
        AppMonitor.Stat.commit(MODULE, MONITORPOINT, dimensionValueSet, measureValueSet);

        // The TLog line is written after the commit and omits the stack text.
        printTlog();
    }

    private void printTlog() {
        StringBuilder sb = new StringBuilder("FileMissingStat:");
        sb.append("vid=").append(vid).append("--");
        sb.append("savePath=").append(savePath).append("--");
        sb.append("isExternal=").append(isExternal).append("--");
        sb.append("reason").append(reason).append("--");
        sb.append("fileSize").append(fileSize).append("--");
        sb.append("type").append(type).append("--");
        sb.append("result").append(result).append("--");
        sb.append("errorCode").append(errorCode).append("--");
        sb.append("taskId").append(taskId).append("--");
        sb.append("state").append(state).append("--");

        // Logged at warning level.
        TLog.logw("YKDownload", "FileMissingStat", sb.toString());
    }

    public static String printStack(Throwable e) {
        // Stays empty only if getStackTrace returns null.
        String resultStr = "";
        StackTraceElement[] stackTraceElements;
        if (e != null) {
            stackTraceElements = e.getStackTrace();
        } else {
            // With no throwable, a new one captures the current thread's stack, whose first entry
            // is printStack itself.
            Throwable throwable = new Throwable();
            stackTraceElements = throwable.getStackTrace();
        }
        if (stackTraceElements != null) {
            StringBuffer sb = new StringBuffer();
            // Each frame is followed by a newline, so frames A and B give A, newline, B, newline,
            // ending with a trailing newline.
            for (int i = 0; i < stackTraceElements.length; i++) {
                sb.append(stackTraceElements[i]);
                sb.append("\n");
            }
            resultStr = sb.toString();
        }
        return resultStr;
    }

    /**
     * Setters return this, so a report can be built in one chained expression ending in
     * commitFileMissingStat.
     */
    public FileMissingStat setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public FileMissingStat setSavePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public FileMissingStat setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public FileMissingStat setStack(String stack) {
        this.stack = stack;
        return this;
    }

    public FileMissingStat setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public FileMissingStat setType(String type) {
        this.type = type;
        return this;
    }

    public FileMissingStat setResult(String result) {
        this.result = result;
        return this;
    }

    public FileMissingStat setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public FileMissingStat setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public FileMissingStat setState(String state) {
        this.state = state;
        return this;
    }

    public FileMissingStat setExternal(int external) {
        isExternal = external;
        return this;
    }

}
