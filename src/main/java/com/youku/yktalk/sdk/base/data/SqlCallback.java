package com.youku.yktalk.sdk.base.data;

import com.youku.yktalk.database.Error;
import com.youku.yktalk.database.SQLTrace;
import com.youku.yktalk.sdk.base.util.IMSDKLogUtils;
import com.youku.yktalk.sdk.base.util.IMUtUtils;

/**
 * Receives the native database's reports for one database file and passes them to the IM UT
 * tracking. IMSDKInitManager holds it for as long as it is registered.
 */
public class SqlCallback extends SQLTrace {
    private static final String TAG = "SqlCallback";
    private final String dbPath;

    public SqlCallback(String dbPath) {
        super(dbPath);
        this.dbPath = dbPath;
    }

    @Override
    public void OnDBError(String msg, Error error) {
        IMSDKLogUtils.e(TAG, "OnDBError:" + msg);
        IMUtUtils.utDbFail(dbPath, error != null ? String.valueOf(error.getError_code_()) : "", msg);
    }

    @Override
    public void OnSQLSuccess(String sql, long duration) {
        IMUtUtils.utDbSqlSuc(dbPath, sql, duration);
    }

    @Override
    public void OnSQLFail(String sql, Error error, long duration) {
        IMSDKLogUtils.e(TAG, "OnSQLFail:" + sql);
        IMUtUtils.utDbSqlFail(dbPath, error != null ? String.valueOf(error.getError_code_()) : "",
                error != null ? error.getError_msg_() : "", sql, duration);
    }
}
