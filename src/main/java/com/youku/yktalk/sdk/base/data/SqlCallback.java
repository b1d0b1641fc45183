package com.youku.yktalk.sdk.base.data;

import com.youku.yktalk.database.Error;
import com.youku.yktalk.database.SQLTrace;
import com.youku.yktalk.sdk.base.util.IMSDKLogUtils;

/**
 * Receives the IM database's reports for one database file and writes them to the IM SDK log.
 */
public class SqlCallback extends SQLTrace {
    private static final String TAG = "SqlCallback";

    public SqlCallback(String dbName) {
        super(dbName);
    }

    @Override
    public void OnDBError(String msg, Error jerror) {
        IMSDKLogUtils.e(TAG, "OnDBError: " + msg);
    }

    @Override
    public void OnSQLSuccess(String sql, long duration) {
        IMSDKLogUtils.d(TAG, "OnSQLSuccess: " + sql + " " + duration + "ms");
    }

    @Override
    public void OnSQLFail(String sql, Error jerror, long duration) {
        IMSDKLogUtils.e(TAG, "OnSQLFail: " + sql + " " + duration + "ms");
    }
}
