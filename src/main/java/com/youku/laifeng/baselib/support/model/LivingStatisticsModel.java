/*
 * Holds one statistics record of a live show: an api name, start and end values, a count and a
 * result code, each read and written through a plain getter and setter with no checks or
 * conversion.
 */
package com.youku.laifeng.baselib.support.model;

/**
 * One statistics record of a live show, kept in Utils.statisticsVector.
 */
public class LivingStatisticsModel {
    /**
     * Until a setter runs, api is null and the number fields are 0.
     */
    private String api;
    private long start;
    private long end;
    private int times;
    private int code;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
