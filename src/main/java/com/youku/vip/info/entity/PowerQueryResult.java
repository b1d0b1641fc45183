package com.youku.vip.info.entity;

/**
 * Answer of a power query: whether the user has the power and, when not, the response telling why.
 */
public class PowerQueryResult {
    public boolean isPass;
    public Response response;

    private PowerQueryResult(boolean isPass, Response response) {
        this.isPass = isPass;
        this.response = response;
    }

    public static PowerQueryResult createPass() {
        return new PowerQueryResult(true, null);
    }

    public static PowerQueryResult createUnPass(Response response) {
        return new PowerQueryResult(false, response);
    }
}
